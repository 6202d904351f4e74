/*
 * Reads its order type and direction from the arguments once, builds the adapter and list in
 * onCreateView, and takes the app list from the host activity when that implements AppListHost. A
 * null host list means loading: the loading view shows and the adapter's ready flag is set. Every
 * list change goes through showApps and then sortApps. apps keeps the list as given; the adapter
 * gets a sorted copy with the search filter reapplied.
 */
package applist;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.media3.exoplayer.trackselection.o_2;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.index.SortableTitle;

import appadapter.AppListAdapter;
import appadapter.AppListFilter;

import clean.master.antivirus.battery.ora.R;

import com.welvelix.common.ui.view.ThinkRecyclerView;

import host.AppListHost;

import logging.Logger2;

import ora.lib.appmanager.ui.activity.AppManagerActivity;

import usage.AppSizeCache;
import usage.LastUsedTimeCache;

/**
 * One tab of the app manager: the host's app list sorted by the tab's order type (0 name,
 * 1 install time, 2 size, 3 last used), in the direction the tab header toggles, filtered by the
 * search text.
 */
public final class AppListFragment extends Fragment {
    public static final Logger2 LOG = new Logger2("AppListFragment");

    /**
     * orderType is fixed from the arguments and passed to the adapter. sortType is the sort in
     * use, which starts equal to orderType and changes through sortApps.
     */
    public int orderType;
    public int sortType;
    /**
     * Set only from the arguments; false when no arguments were given, which means descending.
     */
    public boolean ascending;
    public List<SortableTitle> apps;
    /**
     * May be null; it is passed to the filter as is.
     */
    public String searchText;
    public AppListAdapter adapter;
    public View loadingView;

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        Bundle args = getArguments();
        if (args != null) {
            this.orderType = args.getInt("order_type");
            this.ascending = args.getBoolean("is_sort_asc");
        }
        this.sortType = this.orderType;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle bundle) {
        View view = inflater.inflate(R.layout.fragment_app_manager_list, container, false);
        FragmentActivity activity = requireActivity();
        this.adapter = new AppListAdapter(activity,
                new AppManagerActivity.AppSelectionHandler((AppManagerActivity) activity), this.orderType);
        // A row's tap reaches the adapter's listener, which opens the app's info for this fragment.
        this.adapter.actionListener = new o_2(this, 0);
        ThinkRecyclerView recyclerView = view.findViewById(R.id.rv_apps);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(this.adapter);
        this.loadingView = view.findViewById(R.id.v_loading);
        if (activity instanceof AppListHost) {
            List<SortableTitle> hostApps = ((AppListHost) activity).getApps();
            this.loadingView.setVisibility(hostApps == null ? View.VISIBLE : View.GONE);
            // Set to true exactly while the host list is still loading, matching the loading view.
            this.adapter.ready = hostApps == null;
            // Copied, so sorting and filtering never change the host's own list.
            showApps(hostApps == null ? new ArrayList<>() : new ArrayList<>(hostApps));
        }
        return view;
    }

    /** Takes a new list (the caller passes its own copy), sorts it and reapplies the search text. */
    public void showApps(List<SortableTitle> list) {
        this.apps = list;
        // Before onCreateView, loadingView is null and the visibility update is skipped, but the
        // list is still stored.
        if (this.loadingView != null && getActivity() instanceof AppListHost) {
            boolean loading = ((AppListHost) getActivity()).getApps() == null;
            this.loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
            if (this.adapter != null) {
                this.adapter.ready = loading;
            }
        }
        sortApps(this.sortType);
    }

    /** Sorts the tab's list by the given type in the current direction and shows it. */
    public void sortApps(int type) {
        this.sortType = type;
        // Without an adapter or a list, the type is only remembered. showApps applies it later
        // through sortApps(sortType).
        if (this.adapter == null || this.apps == null) {
            return;
        }
        Comparator<SortableTitle> comparator;
        if (type == 1) {
            // Ascending puts the smallest timestamp first.
            comparator = (a, b) -> Long.compare(a.timestamp, b.timestamp);
        } else if (type == 2) {
            AppSizeCache sizes = AppSizeCache.getInstance();
            // Sizes are looked up from the cache on every comparison, so the order reflects the
            // cache at the time of sorting.
            comparator = (a, b) -> Long.compare(sizes.getSize(a.packageName), sizes.getSize(b.packageName));
        } else if (type == 3) {
            LastUsedTimeCache times = LastUsedTimeCache.getInstance();
            comparator = (a, b) -> Long.compare(times.getLastUsedTime(a.packageName), times.getLastUsedTime(b.packageName));
        } else {
            // Ignores case, so "apple" comes before "Banana". String.valueOf turns a null title
            // into "null", which is then sorted as that word.
            comparator = (a, b) -> String.valueOf(a.title).compareToIgnoreCase(String.valueOf(b.title));
        }
        List<SortableTitle> sorted = new ArrayList<>(this.apps);
        // Descending reverses the comparator; the sort is stable, so apps with equal keys keep
        // their list order.
        Collections.sort(sorted, this.ascending ? comparator : Collections.reverseOrder(comparator));
        this.adapter.setAppList(sorted);
        // setAppList replaced the rows, so the current search text is applied again to the new
        // list.
        new AppListFilter(this.adapter).filter(this.searchText);
    }

    /** Redraws the rows, e.g. after the select mode changed. */
    public void refresh() {
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
    }
}
