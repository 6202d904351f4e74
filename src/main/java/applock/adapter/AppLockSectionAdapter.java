/*
 * Backs a sectioned app-lock list on AbstractItemAdapter, with an optional header whose subtitle
 * becomes the text of its action button. Section rows hide their top gap on the first section and
 * clear their title on every bind. Child rows are split by runtime type into ListItemBase items
 * and NoOpAction items. countChildren applies each group and reports zero children.
 */
package applock.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clean.master.antivirus.battery.ora.R;

import logging.Logger2;
import ui.grouplist.AbstractItemAdapter;

public final class AppLockSectionAdapter extends AbstractItemAdapter implements Filterable {
    /**
     * Value read by both the row and the header click handlers.
     */
    public static final int DEFAULT_KEY = 0;

    private static final Logger2 LOG = Logger2.forClass(AppLockSectionAdapter.class);

    protected AppLockSectionAdapter() {
        super(null);
    }
    @Override
    public int countChildren(Object item) {
        ((ListItem) item).apply();
        return 0;
    }

    @Override
    public Filter getFilter() {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View v = androidx.constraintlayout.core.a_2.d(parent, R.layout.view_applock_items_header, parent, false);
        return new ButtonViewHolder(v);
    }

    @Override
    public void onBindHeader(RecyclerView.ViewHolder holder, Object item) {
        ButtonViewHolder h = (ButtonViewHolder) holder;
        // The header item must be a HeaderItem. Its subtitle goes on the action button here,
        // rather than into the linked title text as in AppInfoAdapter.
        HeaderItem headerItem = (HeaderItem) item;
        h.iconView.setImageResource(headerItem.iconRes);
        h.titleView.setText(headerItem.title);
        h.actionButton.setText(headerItem.subtitle);
    }

    @Override
    public RecyclerView.ViewHolder onCreateGroupViewHolder(ViewGroup parent) {
        View v = androidx.constraintlayout.core.a_2.d(parent, R.layout.list_item_applock_section, parent, false);
        // SectionViewHolder's view fields are filled right after construction, so a holder is
        // complete only when it is created through this method.
        SectionViewHolder h = new SectionViewHolder(v);
        h.gapView = v.findViewById(R.id.v_header_gap);
        h.titleView = (TextView) v.findViewById(R.id.tv_title);
        return h;
    }

    @Override
    public void onBindGroup(RecyclerView.ViewHolder holder, int position) {
        SectionViewHolder h = (SectionViewHolder) holder;
        ListItem item = (ListItem) this.groups.get(position);
        // Only the first section hides its gap, so no space appears above it.
        if (position == 0) {
            h.gapView.setVisibility(View.GONE);
        } else {
            h.gapView.setVisibility(View.VISIBLE);
        }
        // The title is cleared on each bind, so a reused holder keeps no old text.
        h.titleView.setText(null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent) {
        View v = androidx.constraintlayout.core.a_2.d(parent, R.layout.list_item_applock_item, parent, false);
        return new ItemViewHolder(v);
    }
    @Override
    public void onBindChild(RecyclerView.ViewHolder holder, int position, int type) {
        ItemViewHolder h = (ItemViewHolder) holder;
        ListItem item = (ListItem) this.groups.get(position);
        // ListItemBase and its subclasses are checked first; any other item is cast to NoOpAction.
        if (item instanceof ListItemBase) {
            ListItemBase itemBase = (ListItemBase) item;
            throw null;
        }
        NoOpAction noOpItem = (NoOpAction) item;
        throw null;
    }
    public final class SectionViewHolder extends RecyclerView.ViewHolder {
        /**
         * Not final, because onCreateGroupViewHolder assigns these after the constructor has run.
         */
        public View gapView;
        public TextView titleView;
        public SectionViewHolder(View v) {
            super(v);
        }
    }

    public final class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final View divider;
        public final View maskView;

        public ItemViewHolder(View view) {
            super(view);
            ImageView iconImage = (ImageView) view.findViewById(R.id.iv_icon);
            TextView nameText = (TextView) view.findViewById(R.id.tv_name);
            ImageView selectImage = (ImageView) view.findViewById(R.id.iv_select);
            this.divider = view.findViewById(R.id.v_divider);
            this.maskView = view.findViewById(R.id.v_mask);
            view.setOnClickListener(this);
        }

        @Override
        public final void onClick(View v) {
            int pos = this.getBindingAdapterPosition();
            int key = AppLockSectionAdapter.DEFAULT_KEY;
            AppLockSectionAdapter.this.hasHeader();
        }
    }

    /**
     * Header holder whose click target is the action button that shows the header's subtitle.
     */
    public final class ButtonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView iconView;
        public final TextView titleView;
        public final Button actionButton;

        public ButtonViewHolder(View view) {
            super(view);
            this.iconView = (ImageView) view.findViewById(R.id.iv_icon);
            this.titleView = (TextView) view.findViewById(R.id.tv_title);
            this.actionButton = (Button) view.findViewById(R.id.btn_action);
            this.actionButton.setOnClickListener(this);
        }

        @Override
        public final void onClick(View v) {
            int key = AppLockSectionAdapter.DEFAULT_KEY;
        }
    }
}
