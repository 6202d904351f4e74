/*
 * Shows a list of AppLabel entries, one row each, with the app's loaded label, its icon, and a
 * toggle that is on when the entry's systemApp flag is set. A tap goes to the presenter of the
 * activity behind listener, which must be a DisguiseAppListener: onItemDelete for entries whose
 * flag is set and onItemClick for the rest. Because the toggle and the tap routing both follow the
 * same flag, what a tap does always matches what the row shows.
 */
package applock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import clean.master.antivirus.battery.ora.R;

import imageloader.ImageLoader;

import com.welvelix.common.ui.thinklist.ThinkToggleButton;

import java.util.List;

import app.packageinfo.AppLabel;
import app.packageinfo.PackageKey;

import app.listener.DisguiseAppListener;

public final class DisguiseAppAdapter extends RecyclerView.Adapter {
    /**
     * A null list counts as empty.
     */
    public List<AppLabel> items;
    public DisguiseSelectionListener listener;

    public final class DisguiseAppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView icon;
        public final TextView nameText;
        public final ThinkToggleButton toggle;

        public DisguiseAppViewHolder(View view) {
            super(view);
            this.icon = (ImageView) view.findViewById(R.id.iv_icon);
            this.nameText = (TextView) view.findViewById(R.id.tv_name);
            this.toggle = (ThinkToggleButton) view.findViewById(R.id.cb_select);
            view.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            int adapterPosition = getBindingAdapterPosition();
            DisguiseAppAdapter disguiseAppAdapter = DisguiseAppAdapter.this;
            // getBindingAdapterPosition can return -1 while layout is pending, and the item may
            // already be gone, so out-of-range positions are ignored.
            if (adapterPosition >= 0 && adapterPosition < disguiseAppAdapter.getItemCount()) {
                AppLabel appLabel = disguiseAppAdapter.items.get(adapterPosition);
                DisguiseSelectionListener disguiseSelectionListener = disguiseAppAdapter.listener;
                if (disguiseSelectionListener != null) {
                    // The toggle shows this same flag, so tapping a row that is on asks for
                    // deletion and tapping a row that is off asks for the normal click action.
                    if (appLabel.systemApp) {
                        ((DisguiseAppListener) disguiseSelectionListener).activity.presenterDelegate.getPresenter().onItemDelete(appLabel);
                        return;
                    }
                    ((DisguiseAppListener) disguiseSelectionListener).activity.presenterDelegate.getPresenter().onItemClick(appLabel);
                }
            }
        }
    }

    public interface DisguiseSelectionListener {
    }

    @Override
    public final int getItemCount() {
        List<AppLabel> list = this.items;
        return list == null ? 0 : list.size();
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        DisguiseAppViewHolder disguiseAppViewHolder = (DisguiseAppViewHolder) viewHolder;
        Context context = disguiseAppViewHolder.itemView.getContext();
        AppLabel appLabel = this.items.get(i);
        // The label is loaded with the row's context before it is read, since the text comes from
        // appLabel.label.
        appLabel.loadLabel(context);
        disguiseAppViewHolder.nameText.setText(appLabel.label);
        if (appLabel.systemApp) {
            disguiseAppViewHolder.toggle.turnOn(false);
        } else {
            disguiseAppViewHolder.toggle.turnOff(false);
        }
        // The icon is resolved from the package name through a PackageKey request.
        ImageLoader.with(context).load(new PackageKey(appLabel.packageName)).into(disguiseAppViewHolder.icon);
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // A single layout is used for every row, whatever the view type.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_disguise_applock, viewGroup, false);
        return new DisguiseAppViewHolder(inflate);
    }
}
