/*
 * Shows the app lock app list in a recycler view through an AppInfoAdapter, as a fragment whose
 * presenter class is bound by annotation. A first batch arrives in showItems, which keeps it as
 * the working list and then asks the presenter to refresh. Later batches arrive in showMoreItems,
 * which appends them, hides the loading spinner and hands the whole list back to the adapter.
 * onItemSelected shows, updates or removes a header row at adapter position 0.
 */
package garmetor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import mvp.PresenterBinding;

import clean.master.antivirus.battery.ora.R;

import com.welvelix.common.ui.view.ThinkRecyclerView;

import app.packageinfo.PackageKey;

import app.taskresult.view.ItemListView;
import app.taskresult.view.ResultView;

import applock.adapter.AppInfoAdapter;
import applock.adapter.HeaderItem;

import app.digest.PresenterFragment;

import java.util.ArrayList;
import java.util.List;

import ora.lib.applock.ui.presenter.AppLockAppListPresenter;

import logging.Logger2;

@PresenterBinding(AppLockAppListPresenter.class)
public class AppLockView extends PresenterFragment<ResultView>
        implements ItemListView {
    public static final Logger2 log = Logger2.forClass(AppLockView.class);
    /**
     * Created in onCreateView, so it is null before the view exists.
     */
    public AppInfoAdapter adapter;
    /**
     * One listener instance for the fragment, handed to the adapter in onCreateView.
     */
    public final AppInfoAdapter.AppLockListener adapterListener = new AdapterListener(this);

    /**
     * The app list's listener: the adapter reaches this fragment (and its presenter) through it.
     */
    public static final class AdapterListener implements AppInfoAdapter.AppLockListener {
        public final AppLockView appLockView;

        public AdapterListener(AppLockView appLockView) {
            this.appLockView = appLockView;
        }
    }
    /**
     * Indeterminate spinner, hidden once showMoreItems runs.
     */
    public ProgressBar loadingProgressBar;
    /**
     * Holds the most recent non-empty batch passed to showMoreItems.
     */
    public List<PackageKey> searchResults;
    /**
     * Starts empty in onCreateView; showItems replaces it, showMoreItems appends to it, and the
     * adapter is given this same list object.
     */
    public List<PackageKey> appList;

    @Override
    public final void showItems(List<PackageKey> items) {
        // A null or empty batch keeps the previous list, but the refresh below still runs.
        if (!(items == null || items.isEmpty())) {
            appList = items;
            for (PackageKey data : appList) {
                data.resolved = true;
            }
        }
        // Refresh is requested on every call, even when the list did not change.
        presenterDelegate.getPresenter().refresh();
    }

    @Override
    public final void showMoreItems(List<PackageKey> items) {
        // 8 is View.GONE, so the spinner also stops taking up layout space.
        loadingProgressBar.setVisibility(8);
        if (!(items == null || items.isEmpty())) {
            searchResults = items;
            // When showItems stored the caller's list, this addAll grows that same list object.
            appList.addAll(items);
        }
        AppInfoAdapter adapter = this.adapter;
        List<PackageKey> appList = this.appList;
        adapter.appItems = appList;
        // Resets the adapter's loaded flag and redraws every row, since the list may have grown
        // anywhere.
        adapter.loaded = false;
        adapter.notifyDataSetChanged();
    }

    @Override
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_applock_app_list, container, false);
        ThinkRecyclerView recyclerView = view.findViewById(R.id.rv_apps);
        // The recycler view's size does not depend on its contents, so changes to items skip a
        // full relayout.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AppInfoAdapter(getActivity());
        // Stable ids let the recycler view keep row identity across the full data-set refreshes.
        adapter.setHasStableIds(true);
        AppInfoAdapter adapter = this.adapter;
        adapter.listener = adapterListener;
        // The empty view is tied to this adapter, so it shows whenever the adapter has no rows.
        recyclerView.setEmptyView(view.findViewById(R.id.v_empty_view), adapter);
        recyclerView.setAdapter(adapter);
        loadingProgressBar = view.findViewById(R.id.cpb_loading);
        loadingProgressBar.setIndeterminate(true);
        // Set before any batch arrives so that showMoreItems can append even if showItems never
        // stored a list.
        appList = new ArrayList<>();
        new ArrayList<>();
        return view;
    }

    @Override
    public final void setLoading(boolean enabled) {
        // Only writes a debug log; nothing on screen changes.
        String text = "==> showLockEnabled " + enabled;
        log.debug(text);
    }

    @Override
    public final void onItemSelected(HeaderItem item) {
        if (item != null) {
            AppInfoAdapter adapter = this.adapter;
            adapter.headerItem = item;
            // The header takes position 0. Example: with no header showing, a non-null item
            // inserts row 0; a later item only changes row 0; a null item while the header is
            // shown removes row 0.
            if (!adapter.showHeader) {
                adapter.showHeader = true;
                adapter.notifyItemInserted(0);
            } else {
                adapter.notifyItemChanged(0);
            }
        } else {
            AppInfoAdapter adapter = this.adapter;
            adapter.headerItem = null;
            if (adapter.showHeader) {
                adapter.notifyItemRemoved(0);
            }
            // The flag is cleared after the removal notice, so a call while no header is shown
            // leaves it false without notifying.
            adapter.showHeader = false;
        }
    }
}
