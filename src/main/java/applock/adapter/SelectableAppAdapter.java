/*
 * Lists apps with stable IDs and tracks the chosen ones in selectedItems, showing a lock icon for
 * chosen apps and an unlock icon for the rest. A row click passes its position to the base class's
 * notifyItemSelectionChanged, but only when a listener is set. isSelectable toggles membership for
 * any position in range. A bind that carries CHANGE_PAYLOAD redraws only the lock icon; any other
 * bind also reloads the app icon and label.
 */
package applock.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import clean.master.antivirus.battery.ora.R;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import app.packageinfo.PackageKey;
import imageloader.ImageLoader;
import ora.lib.applock.ui.activity.InitAppLockActivity;
import selection.SelectableAdapter;

public final class SelectableAppAdapter extends SelectableAdapter<RecyclerView.ViewHolder> {
    public static final int DEFAULT_POSITION = 0;

    public final FragmentActivity activity;
    public List<PackageKey> items;
    public SelectionListener listener;
    /**
     * Membership decides which icon a row shows. PackageKey's equals and hashCode decide what
     * counts as the same app.
     */
    public final HashSet<PackageKey> selectedItems;

    public interface SelectionListener {}

    public SelectableAppAdapter(FragmentActivity activity) {
        this.activity = activity;
        this.selectedItems = new HashSet<>();
        // Stable IDs require getItemId to return the same value for the same app across updates;
        // it does this by using the package name's hash.
        setHasStableIds(true);
    }

    // Toggles the selection of the item at the given position
    @Override
    public final boolean isSelectable(int key) {
        // Out-of-range positions return false and leave selectedItems unchanged. For example, with
        // 3 items, keys -1 and 3 both give false.
        if (key < 0) {
            return false;
        } else if (key >= this.getItemCount()) {
            return false;
        } else {
            PackageKey item = this.items.get(key);
            if (this.selectedItems.contains(item)) {
                this.selectedItems.remove(item);
            } else {
                this.selectedItems.add(item);
            }
            return true;
        }
    }

    public int getItemCount() {
        // A null list counts as empty.
        return this.items == null?  0: this.items.size();
    }

    public long getItemId(int position) {
        // Objects.hashCode gives 0 for a null package name instead of throwing.
        return (long)Objects.hashCode(this.items.get(position).packageName);
    }

    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = androidx.constraintlayout.core.a_2.d(parent, R.layout.list_item_applock_item, parent, false);
        return new AppViewHolder(v);
    }

    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        AppViewHolder h = (AppViewHolder) holder;
        PackageKey item = this.items.get(position);
        ImageLoader.with(this.activity).load(item).into(h.iconView);
        boolean contains = this.selectedItems.contains(item);
        if (contains) {
            h.lockIcon.setImageResource(R.drawable.ic_vector_lock);
        } else {
            h.lockIcon.setImageResource(R.drawable.ic_vector_unlock);
        }

        item.loadLabel(this.activity);
        h.nameView.setText(item.label);

    }

    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // When the payload list holds CHANGE_PAYLOAD, only the lock icon is refreshed and the icon
        // load and label lookup are skipped. An empty payload list, or any other payload, falls
        // back to the full bind.
        if (payloads.contains(SelectableAdapter.CHANGE_PAYLOAD)) {
            AppViewHolder h = (AppViewHolder) holder;
            PackageKey item = this.items.get(position);
            boolean contains = this.selectedItems.contains(item);
            if (contains) {
                h.lockIcon.setImageResource(R.drawable.ic_vector_lock);
            } else {
                h.lockIcon.setImageResource(R.drawable.ic_vector_unlock);
            }
        } else {
            onBindViewHolder(holder, position);
        }
    }

    public final class AppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView iconView;
        public final ImageView lockIcon;
        public final TextView nameView;

        public AppViewHolder(View v) {
            super(v);
            this.iconView = (ImageView) v.findViewById(R.id.iv_icon);
            this.lockIcon = (ImageView) v.findViewById(R.id.iv_select);
            this.nameView = (TextView) v.findViewById(R.id.tv_name);
            // The whole row, not just the lock icon, is the click target.
            v.setOnClickListener(this);
        }

        @Override
        public final void onClick(View v) {
            int key = this.getBindingAdapterPosition();
            int defaultKey = SelectableAppAdapter.DEFAULT_POSITION;
            // A position of -1 or one past the end of the list is ignored, and nothing happens
            // when no listener is set.
            if (key >= 0) {
                if (key < SelectableAppAdapter.this.getItemCount() && SelectableAppAdapter.this.listener != null) {
                    PackageKey item = SelectableAppAdapter.this.items.get(key);
                    SelectableAppAdapter.this.notifyItemSelectionChanged(key);
                }
            }

        }
    }
}
