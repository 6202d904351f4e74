/*
 * Adapter whose item count is always zero, so RecyclerView never asks it to create or bind a row.
 * Any holder it did create would use the app row layout and listen for clicks on the whole row.
 */
package applock.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import clean.master.antivirus.battery.ora.R;

import logging.Logger2;

public final class EmptyPlaceholderAdapter extends RecyclerView.Adapter{
    public static final int DEFAULT_TYPE = 0;
    private static final Logger2 LOG = Logger2.forClass(EmptyPlaceholderAdapter.class);

    @Override
    public int getItemCount() {
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        EmptyItemViewHolder h = (EmptyItemViewHolder) holder;
        throw null;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type gets the same app row layout.
        View view = androidx.constraintlayout.core.a_2.d(parent, R.layout.list_item_applock_item, parent, false);
        return new EmptyItemViewHolder(view);
    }

    public final class EmptyItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Holds the view found by the id v_divider.
         */
        public final View iconView;
        public final View maskView;

        public EmptyItemViewHolder(View view) {
            super(view);
            ImageView iconImage = (ImageView) view.findViewById(R.id.iv_icon);
            TextView nameText = (TextView) view.findViewById(R.id.tv_name);
            ImageView selectImage = (ImageView) view.findViewById(R.id.iv_select);
            this.iconView = view.findViewById(R.id.v_divider);
            this.maskView = view.findViewById(R.id.v_mask);
            // The whole row, not a single child view, is the click target.
            view.setOnClickListener(this);
        }

        @Override
        public final void onClick(View v) {
            int pos = this.getBindingAdapterPosition();
            int type = EmptyPlaceholderAdapter.DEFAULT_TYPE;
            if (pos >= 0) {
                throw null;
            }
            throw null;
        }
    }
}
