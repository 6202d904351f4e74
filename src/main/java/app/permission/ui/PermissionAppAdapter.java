/*
 * A RecyclerView adapter that lists apps with an icon, a name and an optional count of sensitive
 * permissions, and filters them by name. The filter always searches visibleItems, which is a
 * snapshot of the list given to the constructor, and writes its matches into items, which is the
 * list that is shown. Each change to the list, and each time RecyclerView asks for the count, also
 * shows or hides the fragment's empty view through emptyStateBinding.
 */
package app.permission.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.media3.exoplayer.offline.g_2;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.listener.MultiActionClickListener;
import clean.master.antivirus.battery.ora.R;
import permission.PackageKey;
import permissionmanager.AppPermissionFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class PermissionAppAdapter extends RecyclerView.Adapter implements Filterable {
    public final Context context;
    /**
     * The full set to search, copied once in the constructor, so filtering never shrinks the pool
     * that later queries search.
     */
    public final ArrayList visibleItems = new ArrayList();
    /**
     * Starts as the caller's own list, not a copy, so publishResults clears and refills that list
     * until a search with no matches swaps in a fresh one.
     */
    public List<PackageKey> items;
    public final AppFilter filter = new AppFilter(this);
    public final boolean hideCounts;
    /**
     * Until this is set, updateEmptyState does nothing.
     */
    public g_2 emptyStateBinding;

    public static final class AppViewHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView title;
        public final TextView comment;

        public AppViewHolder(@NonNull View itemView) {
            super(itemView);
            this.title = itemView.findViewById(R.id.tv_title);
            this.comment = itemView.findViewById(R.id.tv_comment);
            this.icon = itemView.findViewById(R.id.iv_icon);
        }
    }

    public PermissionAppAdapter(Context context, List packageKeys) {
        this.context = context;
        this.items = packageKeys;
        this.visibleItems.addAll(packageKeys);
        this.hideCounts = false;
    }

    public final void updateEmptyState() {
        g_2 binding = this.emptyStateBinding;
        if (binding == null) return;
        // This checks the shown list, not the full set, so a search with no matches also brings up
        // the empty view.
        if (this.items.isEmpty()) {
            AppPermissionFragment fragment = (AppPermissionFragment) binding.target;
            fragment.emptyView.setVisibility(View.VISIBLE);
        } else {
            ((AppPermissionFragment) binding.target).emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public final Filter getFilter() {
        return filter;
    }

    @Override
    public final int getItemCount() {
        // Asking here keeps the empty view in step with whatever RecyclerView last saw.
        updateEmptyState();
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        AppViewHolder holder = (AppViewHolder) viewHolder;
        PackageKey item = this.items.get(position);
        holder.title.setText(item.name);
        Context context = this.context;
        com.bumptech.glide.Glide.with(context).load(item).into(holder.icon);
        // The constructor sets hideCounts to false, so as constructed only sortCount decides
        // whether the count line appears; 8 and 0 are GONE and VISIBLE.
        if (item.sortCount == 0 || this.hideCounts) {
            holder.comment.setVisibility(8);
        } else {
            holder.comment.setVisibility(0);
            // Both the plural quantity and the number shown come from sortIndex.
            holder.comment.setText(context.getResources().getQuantityString(
                    R.plurals.comment_sensitive_permission_count, items.get(position).sortIndex, items.get(position).sortIndex));
        }
        // A new listener is set on every bind, so a recycled row drops the listener from the item
        // it showed before.
        holder.itemView.setOnClickListener(new MultiActionClickListener(this, item, item.packageName, 2));

    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each row is built from list_item_permission_manager.
        return new AppViewHolder(androidx.constraintlayout.core.a_2.d(parent, R.layout.list_item_permission_manager, parent, false));
    }

    public final class AppFilter extends Filter {
        public final PermissionAppAdapter adapter;

        public AppFilter(PermissionAppAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public final FilterResults performFiltering(CharSequence charSequence) {
            FilterResults results = new FilterResults();
            ArrayList artList = new ArrayList();
            // An empty or null query gives back every app in visibleItems.
            if (TextUtils.isEmpty(charSequence)) {
                results.values = visibleItems;
                results.count = visibleItems.size();
            } else {
                for (PackageKey app : (ArrayList<PackageKey>) visibleItems) {
                    // The match is a substring match that ignores case; for example, "cam" matches
                    // both "Camera" and "Webcam".
                    if (app.name.toLowerCase().contains(charSequence.toString().toLowerCase())) {
                        artList.add(app);
                    }
                }
                results.values = artList;
                results.count = artList.size();
            }
            return results;
        }

        @Override
        public final void publishResults(CharSequence charSequence, FilterResults results) {
            // With no matches, items becomes a new empty list instead of being cleared.
            if (results.count <= 0) {
                adapter.items = new ArrayList<>();
            } else {
                adapter.items.clear();
                adapter.items.addAll((Collection) results.values);
            }
            adapter.notifyDataSetChanged();
            adapter.updateEmptyState();
        }
    }
}
