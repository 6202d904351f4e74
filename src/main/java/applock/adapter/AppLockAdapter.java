/*
 * Backs a grouped, filterable list of app sections with an optional header row, on top of
 * AbstractItemAdapter. Group rows come from the base class's groups list, and each section except
 * the first shows a top gap. A clicked row is resolved through resolvePosition into a group index
 * and a child index. Filtering goes through AppLockFilter, whose published result replaces the
 * whole group list and redraws it. countChildren calls apply on each group and reports zero
 * children.
 */
package applock.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import clean.master.antivirus.battery.ora.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import logging.Logger2;
import ui.grouplist.AbstractItemAdapter;

public final class AppLockAdapter extends AbstractItemAdapter implements Filterable {
    public static final Logger2 LOG = Logger2.forClass(EmptyPlaceholderAdapter.class);
    public final Activity activity;
    /**
     * A single filter instance is created per adapter and returned by every getFilter call.
     */
    public final AppLockFilter filter = new AppLockFilter(this);
    public final HashSet selectedApps;

    public AppLockAdapter(Activity activity) {
        super(null);
        this.activity = activity;
        this.selectedApps = new HashSet<>();
    }

    @Override
    public int countChildren(Object item) {
        ((ListItem) item).apply();
        return 0;
    }

    @Override
    public Filter getFilter() {
        return this.filter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View v = androidx.constraintlayout.core.a_2.d(parent, R.layout.view_applock_items_header, parent, false);
        return new HeaderHolder(v);
    }

    @Override
    public void onBindHeader(RecyclerView.ViewHolder holder, Object item) {
        HeaderHolder h = (HeaderHolder) holder;
    }

    @Override
    public RecyclerView.ViewHolder onCreateGroupViewHolder(ViewGroup parent) {
        View v = androidx.constraintlayout.core.a_2.d(parent, R.layout.list_item_applock_section, parent, false);
        return new SectionHolder(v);
    }

    @Override
    public void onBindGroup(RecyclerView.ViewHolder holder, int position) {
        SectionHolder h = (SectionHolder) holder;
        ListItem item = (ListItem) groups.get(position);
        // The first section hides its gap view so no space appears above it; later sections show
        // the gap to separate themselves from the section above.
        if (position == 0) {
            h.gapView.setVisibility(View.GONE);
        } else {
            h.gapView.setVisibility(View.VISIBLE);
        }
        // The section title is cleared on each bind, so a reused holder keeps no old title.
        h.titleView.setText(null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateChildViewHolder(ViewGroup parent) {
        View v = androidx.constraintlayout.core.a_2.d(parent, R.layout.list_item_add_applock_item, parent, false);
        return new ItemHolder(v);
    }

    @Override
    public void onBindChild(RecyclerView.ViewHolder holder, int position, int type) {
        ItemHolder h = (ItemHolder) holder;
        ListItem item = (ListItem) groups.get(position);
        // System items and group items are told apart by runtime type. An item that is neither
        // fails the cast to AppLockGroupItem.
        if (item instanceof AppLockSystemItem) {
            AppLockSystemItem systemItem = (AppLockSystemItem) item;
            throw null;
        }
        AppLockGroupItem groupItem = (AppLockGroupItem) item;
        throw null;
    }

    public static final class HeaderHolder extends RecyclerView.ViewHolder {
        public HeaderHolder(View itemView) {
            super(itemView);
        }
    }

    public static final class SectionHolder extends RecyclerView.ViewHolder {
        public final View gapView;
        public final TextView titleView;

        public SectionHolder(View view) {
            super(view);
            this.gapView = view.findViewById(R.id.v_header_gap);
            this.titleView = (TextView) view.findViewById(R.id.tv_title);
        }
    }

    /**
     * Holder for one app row; the whole row is the click target.
     */
    public final class ItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final View divider;
        public final View maskView;

        public ItemHolder(View view) {
            super(view);
            ImageView iconView = (ImageView) view.findViewById(R.id.iv_icon);
            TextView nameView = (TextView) view.findViewById(R.id.tv_name);
            CheckBox selectBox = (CheckBox) view.findViewById(R.id.iv_select);
            this.divider = view.findViewById(R.id.v_divider);
            this.maskView = view.findViewById(R.id.v_mask);
            view.setOnClickListener(this);
        }

        @Override
        public final void onClick(View v) {
            int position = getBindingAdapterPosition();
            // The header row is subtracted before resolving, so with a header, adapter position 3
            // is resolved as item position 2. The returned reference carries the group index used
            // below and a child index that the branches compare against zero.
            AbstractItemAdapter.ItemRef ref = AppLockAdapter.this.resolvePosition(position - (AppLockAdapter.this.hasHeader() ? 1 : 0));
            int index = ref.groupIndex;
            ListItem item = (ListItem) AppLockAdapter.this.groups.get(index);
            // apply runs on the group before it is inspected; for ListItemBase subclasses it does
            // nothing.
            item.apply();
            LOG.debug("==> onItemClicked: null 0");
            if (item instanceof AppLockSystemItem) {
                AppLockSystemItem systemItem = (AppLockSystemItem) item;
                if (ref.childIndex >= 0) {
                    throw null;
                }
                throw null;
            }
            AppLockGroupItem groupItem = (AppLockGroupItem) item;
            if (ref.childIndex >= 0) {
                throw null;
            }
            throw null;
        }
    }

    /**
     * As with any android.widget.Filter, performFiltering runs on a worker thread and
     * publishResults runs on the main thread. The adapter that receives the results is fixed at
     * construction.
     */
    public static final class AppLockFilter extends Filter {
        public final AppLockAdapter adapter;

        public AppLockFilter(AppLockAdapter adapter) {
            super();
            this.adapter = adapter;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Every query, including a null or empty one, reports zero matches with no values.
            FilterResults fr = new FilterResults();
            List<ListItem> filteredList = null;
            fr.values = filteredList;
            fr.count = 0;
            return fr;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence constraint, FilterResults results) {
            List<ListItem> filteredItems;
            // A count of zero or less yields a new empty list, so setGroups never receives null
            // from here. A positive count passes the values list through unchanged.
            if (results.count <= 0) {
                filteredItems = new ArrayList<>();
            } else {
                filteredItems = (List<ListItem>) results.values;
            }
            this.adapter.setGroups(filteredItems);
            // The whole list is redrawn because the group list was replaced outright.
            this.adapter.notifyDataSetChanged();
        }
    }
}
