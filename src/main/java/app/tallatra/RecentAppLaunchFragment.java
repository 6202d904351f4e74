/*
 * Lists recent apps with their launch counts, lets the user pick one of three sort modes, and
 * opens each app's settings page. Data comes from presenter LiveData: TotalsObserver replaces
 * appItems, fills in the totals and reapplies the current mode, and StateObserver puts the screen
 * back into loading. applySortMode marks one of three tab buttons, builds a sorted list for that
 * mode and swaps it into the adapter after 200 ms. Row binding reads the same sortMode to choose
 * which count to show, so changing the mode also changes what each row displays.
 */
package app.tallatra;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import clean.master.antivirus.battery.ora.R;

import app.ui.click.MultiClickListener;
import click.OptionClickListener;

import comparators.SortComparator;

import app.core.AppInfoUtil;

import mvp.PresenterActivity;

import imageloader.ImageLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import logging.Logger2;

import app.main.ButtonClickListener;

import app.image.key.SelectablePackageKey;

import app.photo.presenter.RecycleBinPresenter;

import analytics.userid.DispatchRunnable;

import transition.FadeSlideTransition;

import util.CollectionUtils;

public class RecentAppLaunchFragment extends Fragment {

    public View backgroundButton;
    public View rootView;
    public View foregroundButton;
    public View totalButton;
    public View loadingView;
    public RecyclerView appList;
    /**
     * Either 0, 1 or 2. applySortMode sets it, and row binding reads it to choose the count shown.
     */
    public int sortMode;
    public final FadeSlideTransition tracker;
    /**
     * Full list of SelectablePackageKey items, refilled by TotalsObserver. Modes 0 and 2 build a
     * new list from it before sorting.
     */
    public final ArrayList appItems;
    public View emptyView;
    public final ListAdapter adapter;

    public static final int defaultMode = 0;

    public RecentAppLaunchFragment() {
        this.sortMode = 0;
        this.tracker = new FadeSlideTransition();
        this.appItems = new ArrayList();
        // Items are diffed with SelectablePackageDiffCallback. Binding depends on the fragment's
        // sortMode and on flags cached on each item.
        this.adapter = new ListAdapter(new SelectablePackageKey.SelectablePackageDiffCallback()) {
            @Override
            public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                AppViewHolder viewHolder = (AppViewHolder) holder;
                SelectablePackageKey item = (SelectablePackageKey) getItem(position);
                viewHolder.getClass();
                String key = item.key;
                viewHolder.appNameView.setText(key);
                int sortMode = viewHolder.fragment.sortMode;
                boolean enabled = true;
                // Mode 1 shows versionCode, mode 2 shows size, and any other mode shows their sum.
                // For example, versionCode 3 and size 4 show 3, 4 or 7.
                int value = item.versionCode;
                if (sortMode != 1) {
                    int size = item.size;
                    if (sortMode != 2) {
                        value += size;
                    } else {
                        value = size;
                    }
                }
                android.content.res.Resources resources = viewHolder.itemView.getContext().getResources();
                // The count selects the plural form and also fills its placeholder.
                String launchCount = resources.getQuantityString(R.plurals.launch_count_holder, value, value);
                viewHolder.launchTimeView.setText(launchCount);
                ImageLoader.with(viewHolder.itemView).load(item).into(viewHolder.appIconView);
                Context viewContext = viewHolder.itemView.getContext();
                String packageName = item.packageName;
                Logger2 log = AppInfoUtil.LOG;
                int systemFlag;
                // If the package's flags have the 2097152 bit set, the stop button is disabled. A
                // package that is not found leaves the flag clear.
                try {
                    PackageManager pm = viewContext.getPackageManager();
                    android.content.pm.ApplicationInfo appInfo = pm.getApplicationInfo(packageName, 0);
                    systemFlag = ((appInfo.flags & 2097152) != 0) ? 1 : 0;
                } catch (PackageManager.NameNotFoundException e) {
                    systemFlag = 0;
                }
                if (systemFlag != 0) {
                    enabled = false;
                } else {
                    Context viewContext2 = viewHolder.itemView.getContext();
                    // The check runs once per item and is cached: selected marks it as done and
                    // hidden holds the answer, so later binds skip the package checks.
                    if (!item.selected) {
                        // A row is stoppable only if its name is non-null, contains neither
                        // com.android.vending nor google in any letter case, and is not a system
                        // app. For example, com.google.maps gets a disabled button.
                        item.hidden = packageName != null && !packageName.contains("com.android.vending") && !packageName.toLowerCase().contains("google") && !AppInfoUtil.isSystemApp(viewContext2, packageName);
                        item.selected = true;
                    }
                    enabled = item.hidden;
                }
                View stopButton = viewHolder.stopButton;
                stopButton.setEnabled(enabled);
                // Each bind makes a new listener carrying the current item, so a recycled holder
                // never acts on the row it showed before.
                stopButton.setOnClickListener(new ItemClickListener(viewHolder, item, 0));
            }

            @Override
            @NonNull
            public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new AppViewHolder(parent);
            }
        };
    }

    /**
     * Uses the views found in onViewCreated, so calling it before then throws a
     * NullPointerException.
     */
    public final void applySortMode(int mode) {
        this.sortMode = mode;
        View totalView = this.totalButton;
        boolean selected = mode == 0;
        totalView.setSelected(selected);
        selected = mode == 1;
        this.foregroundButton.setSelected(selected);
        selected = (mode == 2);
        this.backgroundButton.setSelected(selected);

        ArrayList apps;

        Collection appItems = this.appItems;

        // Any mode other than 1 or 2 behaves as mode 0: a copy of all items sorted with
        // SortComparator(1).
        if (mode != 1) {
            if (mode != 2) {
                apps = new ArrayList(appItems);
                Collections.sort(apps, new SortComparator(1));
            } else {
                // Mode 2 keeps only items with a size above zero. For example, sizes 0, 2 and 5
                // leave two items.
                apps = new ArrayList();
                if (CollectionUtils.isNotEmpty(appItems)) {
                    for (Object object : appItems) {
                        SelectablePackageKey key = (SelectablePackageKey) object;
                        boolean greaterThanZero = key.size > 0;

                        if (greaterThanZero) {
                            apps.add(object);
                        }
                    }
                }
                Collections.sort(apps, new com.applovin.exoplayer2.g.f.e_2(1));
            }
        } else {
            // Mode 1 builds its list with CollectionUtils.filter and then sorts it.
            apps = CollectionUtils.filter(appItems, new androidx.core.content.d_2(4));
            Collections.sort(apps, new com.applovin.exoplayer2.j.n_2(2));
        }
        this.loadingView.setVisibility(8);
        // The empty view follows the new list right away, even though the list itself appears only
        // 200 ms later.
        int visibility = apps.isEmpty() ? 0 : 8;
        this.emptyView.setVisibility(visibility);
        // Clear the list first; the sorted apps are shown after a short delay
        ArrayList<SelectablePackageKey> emptyList = new ArrayList<>();
        this.adapter.submitList(emptyList);
        // Posted runnables run in order, so if the mode changes twice within 200 ms, the list from
        // the last change is the one left showing.
        this.appList.postDelayed(new DispatchRunnable(12, this, apps), 200L);
    }

    @Override
    @Nullable
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root is kept in rootView, which onViewCreated and the observers use to find
        // views and a Context.
        super.onCreateView(inflater, container, savedInstanceState);
        int layoutResId = R.layout.fragment_recent_app_launch;
        View view = inflater.inflate(layoutResId, container, false);
        this.rootView = view;
        return rootView;
    }

    @Override
    public final void onStart() {
        super.onStart();
        ListAdapter adapter = this.adapter;
        List currentList = adapter.getCurrentList();
        boolean isNotEmpty = CollectionUtils.isNotEmpty(currentList);
        // Rebinding every row on start refreshes each stop button, whose state comes from package
        // info read while binding.
        if (isNotEmpty) {
            int count = adapter.getItemCount();
            adapter.notifyItemRangeChanged(0, count);
        }
    }

    @Override
    public final void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // All three tab buttons, the list and the loading and empty views are assigned here,
        // before any observer can call applySortMode.
        View durationButton = this.rootView.findViewById(R.id.ll_stat_duration);
        durationButton.setOnClickListener(new MultiClickListener(this, 1));
        TextView durationView = (TextView) this.rootView.findViewById(R.id.tv_stat_duration);
        TextView totalTimeView = (TextView) this.rootView.findViewById(R.id.tv_total_time);
        TextView fgTimeView = (TextView) this.rootView.findViewById(R.id.tv_fg_time);
        TextView bgTimeView = (TextView) this.rootView.findViewById(R.id.tv_bg_time);
        this.totalButton = this.rootView.findViewById(R.id.v_total_launches);
        this.foregroundButton = this.rootView.findViewById(R.id.v_fg_launches);
        this.backgroundButton = this.rootView.findViewById(R.id.v_bg_launches);
        View.OnClickListener listener = new ActionClickListener(this, 0);
        this.totalButton.setOnClickListener(listener);
        this.foregroundButton.setOnClickListener(new OptionClickListener(this, 2));
        this.backgroundButton.setOnClickListener(new ButtonClickListener(this, 10));
        RecyclerView appList = (RecyclerView) this.rootView.findViewById(R.id.rv_apps);
        this.appList = appList;
        RecyclerView recycler = this.appList;
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(view.getContext());
        recycler.setLayoutManager(layoutManager);
        RecyclerView recycler2 = this.appList;
        RecyclerView.Adapter adapter = this.adapter;
        recycler2.setAdapter(adapter);
        RecyclerView recycler3 = this.appList;
        // NoAddAnimator stops newly submitted rows from animating in.
        RecyclerView.ItemAnimator animator = new NoAddAnimator();
        recycler3.setItemAnimator(animator);
        View loadingView = this.rootView.findViewById(R.id.v_loading);
        this.loadingView = loadingView;
        View emptyView = this.rootView.findViewById(R.id.v_empty);
        this.emptyView = emptyView;
        FragmentActivity activity = getActivity();

        // Observers are registered only when the host is a PresenterActivity holding a
        // RecycleBinPresenter. Otherwise nothing ever fills the list.
        if (activity instanceof PresenterActivity) {
            PresenterActivity holder = (PresenterActivity) activity;
            Object presenter = holder.presenterDelegate.getPresenter();

            if (presenter instanceof RecycleBinPresenter) {
                RecycleBinPresenter recycleBinPresenter = (RecycleBinPresenter) holder.presenterDelegate.getPresenter();
                LiveData deleteProgressData = recycleBinPresenter.getDeleteProgressLiveData();

                Fragment fragment = this;
                LifecycleOwner owner = fragment.getViewLifecycleOwner();
                // StateObserver resets the screen on each delete-progress value. TotalsObserver
                // receives the app list from the total-size stream.
                StateObserver stateObserver = new StateObserver(this, durationView);
                deleteProgressData.observe(owner, stateObserver);

                LiveData totalSizeData = recycleBinPresenter.getTotalSizeLiveData();

                owner = fragment.getViewLifecycleOwner();
                TotalsObserver totalsObserver = new TotalsObserver(this, totalTimeView, fgTimeView, bgTimeView);
                totalSizeData.observe(owner, totalsObserver);
            }
        }
    }

    /**
     * An inner class, so each holder keeps a reference to the fragment that created it, which the
     * row's click listener uses.
     */
    public final class AppViewHolder extends RecyclerView.ViewHolder {
        // Owning fragment, also read by the item click listener
        public final RecentAppLaunchFragment fragment = RecentAppLaunchFragment.this;
        public final TextView appNameView;
        public final ImageView appIconView;
        public final TextView launchTimeView;
        public final View stopButton;

        public AppViewHolder(ViewGroup parent) {
            super(androidx.constraintlayout.core.a_2.d(parent, R.layout.list_item_recent_app_launch, parent, false));
            this.appNameView = (TextView) itemView.findViewById(com.ironsource.sdk.mediation.R.id.tv_app_name);
            this.appIconView = (ImageView) itemView.findViewById(R.id.iv_app_logo);
            this.launchTimeView = (TextView) itemView.findViewById(R.id.tv_launch_time);
            this.stopButton = itemView.findViewById(R.id.btn_stop);
        }
    }
}
