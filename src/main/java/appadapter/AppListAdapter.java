/*
 * Feeds a RecyclerView of installed apps, one row per SortableTitle, showing the name, icon,
 * install date, size and last-used time, plus a checkbox tied to the hosting activity's
 * selectedPackages set. setAppList stores the full list in allAppList and a copy in appList, which
 * is what the rows show; AppListFilter later swaps appList for a filtered subset. Size and
 * last-used values are read from AppSizeCache and LastUsedTimeCache, and payload binds refresh
 * just those lines. Each bind also records position-to-package and package-to-position maps, and
 * both are cleared whenever the list is replaced.
 */
package appadapter;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.media3.exoplayer.trackselection.o_2;
import androidx.recyclerview.widget.RecyclerView;

import applist.AppListFragment;

import clean.master.antivirus.battery.ora.R;

import com.welvelix.common.ui.view.ThinkRecyclerView;

import app.core.SizeFormatter;

import app.ads.helper.RecyclerViewHelper;

import imageloader.ImageLoader;

import app.index.SortableTitle;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import ora.lib.appmanager.ui.activity.AppManagerActivity;
import ora.lib.common.ui.view.ImageCheckBox;

import selection.SelectableAdapter;

import usage.AppSizeCache;
import usage.LastUsedTimeCache;

public final class AppListAdapter extends SelectableAdapter<RecyclerView.ViewHolder> implements ThinkRecyclerView.EmptyChecker, Filterable {
    /**
     * Unfiltered source list; AppListFilter reads it but only ever assigns appList.
     */
    public List<SortableTitle> allAppList;
    public final FragmentActivity activity;
    /**
     * Rows currently on screen: either a copy of allAppList or the list published by the filter.
     */
    public List<SortableTitle> appList;
    /**
     * Picks which detail line onCreateViewHolder sets to full opacity: 1 install date, 2 size, 3
     * last used; any other value leaves all three as the layout has them.
     */
    public final int displayMode;
    /**
     * Position to package name for bound rows, kept as the inverse of packagePositionMap (package
     * name to Integer position).
     */
    public final SparseArray<String> positionPackageMap;
    public final HashMap packagePositionMap;
    public final SelectionListener selectionListener;
    public ActionListener actionListener;
    /**
     * Read by isEmpty. SortPagerAdapter.updateFragmentsVisibility sets it true while loading and
     * false afterwards, so the empty state can only be reported once loading has ended.
     */
    public boolean ready = true;
    /**
     * When false, the size and last-used lines show the need-permission text instead of cache
     * values.
     */
    public boolean usageAccessGranted = true;
    /**
     * Zero means not yet computed; the first full bind sets it to midnight of 1 January 2000 and
     * reuses it afterwards.
     */
    public long minInstallTime = 0;

    public interface ActionListener {
    }

    public interface SelectionListener {
    }

    /**
     * Holds one row's views; the row and its checkbox share this one click listener and are told
     * apart by the clicked view.
     */
    public final class AppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageCheckBox checkBox;
        public final ImageView iconView;
        public final TextView installDateView;
        public final TextView lastUsedView;
        public final TextView nameView;
        public final TextView sizeView;

        public AppViewHolder(View view) {
            super(view);
            this.iconView = (ImageView) view.findViewById(R.id.iv_app_icon);
            this.nameView = (TextView) view.findViewById(R.id.tv_app_name);
            this.checkBox = (ImageCheckBox) view.findViewById(R.id.cb_app_select);
            this.installDateView = (TextView) view.findViewById(R.id.tv_app_install_date);
            this.lastUsedView = (TextView) view.findViewById(R.id.tv_last_used_time);
            this.sizeView = (TextView) view.findViewById(R.id.tv_app_size);
            view.setOnClickListener(this);
            this.checkBox.setOnClickListener(this);
        }

        @Override // android.view.View.OnClickListener
        public final void onClick(View view) {
            ImageCheckBox imageCheckBox = this.checkBox;
            AppListAdapter appListAdapter = AppListAdapter.this;
            // A checkbox click only reports a selection change for this position; any other click
            // on the row opens the info dialog.
            if (view == imageCheckBox) {
                appListAdapter.notifyItemSelectionChanged(getBindingAdapterPosition());
                return;
            }
            // getBindingAdapterPosition returns -1 while the holder is being removed or rebound,
            // so the range check below also covers that case.
            int adapterPosition = getBindingAdapterPosition();
            if (appListAdapter.actionListener == null || adapterPosition < 0 || adapterPosition >= appListAdapter.getItemCount()) {
                return;
            }
            ActionListener actionListener = appListAdapter.actionListener;
            SortableTitle sortableTitle = appListAdapter.appList.get(adapterPosition);
            // The fragment is reached through the action listener; a listener of any other type
            // would fail this cast with a ClassCastException.
            AppListFragment fragment = (AppListFragment) ((o_2) actionListener).b;
            AppListFragment.LOG.debug("==> onItemClicked, packageName: " + sortableTitle.packageName);
            FragmentActivity activity = fragment.getActivity();
            // The info dialog is only shown when the host activity is AppManagerActivity;
            // otherwise the click is just logged.
            if (activity instanceof AppManagerActivity) {
                AppManagerActivity appManagerActivity = (AppManagerActivity) activity;
                appManagerActivity.getClass();
                AppManagerActivity.AppInfoDialogFragment appInfoDialogFragment = new AppManagerActivity.AppInfoDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("APP_PKG_NAME", sortableTitle.packageName);
                bundle.putLong("APP_DATE", sortableTitle.timestamp);
                bundle.putString("APP_VERSION", sortableTitle.displayName);
                bundle.putString("APP_NAME", sortableTitle.title);
                bundle.putString("INSTALLER_APP", sortableTitle.path);
                appInfoDialogFragment.setArguments(bundle);
                appInfoDialogFragment.dialogHelper.showActivityDialog(appManagerActivity, "AppInfoDialog");
            }
        }
    }

    /**
     * The int argument becomes displayMode.
     */
    public AppListAdapter(@NonNull FragmentActivity fragmentActivity, @NonNull SelectionListener selectionListener, int i) {
        this.activity = fragmentActivity;
        this.selectionListener = selectionListener;
        this.displayMode = i;
        this.appList = new ArrayList();
        this.allAppList = new ArrayList();
        // Ids come from getItemId's package-name hash, so the same app keeps the same id after
        // filtering or re-sorting.
        setHasStableIds(true);
        this.positionPackageMap = new SparseArray<>();
        this.packagePositionMap = new HashMap();
    }

    /**
     * A null list is treated as empty. appList gets its own copy so the filter can replace it
     * without touching allAppList. The maps are cleared because their positions refer to the old
     * list. No observers are notified here, so the caller has to do that.
     */
    public final void setAppList(List<SortableTitle> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        this.allAppList = list;
        this.appList = new ArrayList(this.allAppList);
        this.positionPackageMap.clear();
        this.packagePositionMap.clear();
    }

    @Override // android.widget.Filterable
    public final Filter getFilter() {
        // A new filter per call; each reads allAppList at the moment it filters.
        return new AppListFilter(this);
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        List<SortableTitle> list = this.appList;
        return list == null ? 0 : list.size();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final long getItemId(int position) {
        // Equal package names give equal ids; the position must be valid for appList, since get is
        // called without a check.
        return this.appList.get(position).packageName.hashCode();
    }

    @Override
    public final boolean isEmpty() {
        // Example: ready false with 0 rows gives true; while loading ready is true, so an empty
        // list still gives false.
        return !this.ready && getItemCount() <= 0;
    }

    /** Toggles the selection of the app at the given position. */
    @Override
    public final boolean isSelectable(int i) {
        // Returns false without touching the selection for a null or empty list or a negative
        // index. Otherwise it flips the package in the activity's selectedPackages and returns
        // true, so a second call undoes the first.
        List<SortableTitle> list = this.appList;
        if (list == null || list.isEmpty()) {
            return false;
        }
        if (i < 0) {
            return false;
        }
        SortableTitle sortableTitle = this.appList.get(i);
        String str = sortableTitle.packageName;
        // The selection listener must be an AppManagerActivity.AppSelectionHandler; the set it
        // toggles is the one onBindViewHolder reads for the checkbox.
        AppManagerActivity.AppSelectionHandler selectionHandler = (AppManagerActivity.AppSelectionHandler) this.selectionListener;
        if (selectionHandler.activity.selectedPackages.contains(str)) {
            selectionHandler.activity.selectedPackages.remove(str);
        } else {
            selectionHandler.activity.selectedPackages.add(str);
        }
        return true;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Full bind: every text, the checkbox and the icon are written, because a recycled holder
        // still shows the previous app's values.
        SortableTitle sortableTitle = this.appList.get(i);
        AppViewHolder appViewHolder = (AppViewHolder) viewHolder;
        appViewHolder.nameView.setText(sortableTitle.title);
        long installTime = sortableTitle.timestamp;
        long minInstallTime = this.minInstallTime;
        // The cutoff is parsed in the default time zone on the first bind only. Example: an app
        // with timestamp 0 is not above the cutoff and is labelled pre-installed, while one
        // installed in 2021 gets a relative date.
        if (minInstallTime <= 0) {
            Date date = null;
            try {
                date = new SimpleDateFormat("dd-MM-yyyy", Locale.US).parse("01-01-2000");
            } catch (ParseException unused) {
            }
            minInstallTime = date.getTime();
            this.minInstallTime = minInstallTime;
        }
        TextView textView = appViewHolder.installDateView;
        FragmentActivity fragmentActivity = this.activity;
        if (installTime > minInstallTime) {
            textView.setText(fragmentActivity.getString(R.string.text_installed_time, RecyclerViewHelper.formatRelativeDate(fragmentActivity, sortableTitle.timestamp)));
        } else {
            textView.setText(fragmentActivity.getString(R.string.text_installed_time, fragmentActivity.getString(R.string.pre_installed)));
        }
        String str = sortableTitle.packageName;
        SelectionListener selectionListener = this.selectionListener;
        // The checkbox mirrors selectedPackages, so a toggle made through isSelectable shows up on
        // the next bind of this row.
        boolean contains = ((AppManagerActivity.AppSelectionHandler) selectionListener).activity.selectedPackages.contains(str);
        ImageCheckBox imageCheckBox = appViewHolder.checkBox;
        imageCheckBox.setChecked(contains);
        TextView textView2 = appViewHolder.lastUsedView;
        TextView textView3 = appViewHolder.sizeView;
        boolean granted = this.usageAccessGranted;
        // Without usage access, both lines show the need-permission text and neither cache is
        // read.
        if (!granted) {
            textView3.setText(fragmentActivity.getString(R.string.text_size_used, fragmentActivity.getString(R.string.need_permission)));
            textView2.setText(fragmentActivity.getString(R.string.text_last_used_time, fragmentActivity.getString(R.string.need_permission)));
        } else {
            long appSize = AppSizeCache.getInstance().getSize(str);
            // A size of -2 shows the need-permission text; any other value is formatted by
            // SizeFormatter.formatSize with 1 as the first argument.
            if (appSize != -2) {
                textView3.setText(fragmentActivity.getString(R.string.text_size_used, SizeFormatter.formatSize(1, appSize)));
            } else {
                textView3.setText(fragmentActivity.getString(R.string.text_size_used, fragmentActivity.getString(R.string.need_permission)));
            }
            long lastUsedTime = LastUsedTimeCache.getInstance().getLastUsedTime(str);
            // -2 shows "--:--:--", -1 shows the 30-days-unused text, and any other value is shown
            // as a relative date.
            if (lastUsedTime == -2) {
                textView2.setText(fragmentActivity.getString(R.string.text_last_used_time, "--:--:--"));
            } else if (lastUsedTime == -1) {
                textView2.setText(fragmentActivity.getString(R.string.text_last_used_time, fragmentActivity.getString(R.string.text_30_days_unused)));
            } else {
                textView2.setText(fragmentActivity.getString(R.string.text_last_used_time, RecyclerViewHelper.formatRelativeDate(fragmentActivity, lastUsedTime)));
            }
        }
        ImageLoader.with(fragmentActivity).load(sortableTitle).into(appViewHolder.iconView);
        // Drops the reverse entry of whatever package position i held before, then records the new
        // pair both ways. Example: position 3 held "a.b" and now binds "c.d", so "a.b" is removed
        // from packagePositionMap and 3 to "c.d" plus "c.d" to 3 are stored.
        SparseArray<String> sparseArray = this.positionPackageMap;
        String str2 = sparseArray.get(i);
        HashMap map = this.packagePositionMap;
        if (str2 != null) {
            map.remove(str2);
        }
        sparseArray.remove(i);
        sparseArray.put(i, str);
        map.put(str, Integer.valueOf(i));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        AppViewHolder appViewHolder = new AppViewHolder(androidx.constraintlayout.core.a_2.d(viewGroup, R.layout.list_item_app_manager_app, viewGroup, false));
        // Only the detail line that matches the display mode is forced to alpha 1; the other two
        // keep their alpha from the layout.
        int i2 = this.displayMode;
        if (i2 == 1) {
            appViewHolder.installDateView.setAlpha(1.0f);
        } else if (i2 == 3) {
            appViewHolder.lastUsedView.setAlpha(1.0f);
        } else if (i2 == 2) {
            appViewHolder.sizeView.setAlpha(1.0f);
        }
        return appViewHolder;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i, @NonNull List<Object> list) {
        // No payloads means a full bind.
        if (list.isEmpty()) {
            onBindViewHolder(viewHolder, i);
            return;
        }
        // Only the first payload is checked, and it is compared with ==, so it matches only when
        // the sender passes the same string literal. "app_size" rewrites only the size line and
        // "last_used_time" only the last-used line.
        Object obj = list.get(0);
        FragmentActivity fragmentActivity = this.activity;
        if (obj == "app_size") {
            SortableTitle sortableTitle = this.appList.get(i);
            AppViewHolder appViewHolder = (AppViewHolder) viewHolder;
            long appSize = AppSizeCache.getInstance().getSize(sortableTitle.packageName);
            if (appSize != -2) {
                appViewHolder.sizeView.setText(fragmentActivity.getString(R.string.text_size_used, SizeFormatter.formatSize(1, appSize)));
                return;
            } else {
                appViewHolder.sizeView.setText(fragmentActivity.getString(R.string.text_size_used, fragmentActivity.getString(R.string.need_permission)));
                return;
            }
        }
        if (list.get(0) == "last_used_time") {
            SortableTitle sortableTitle2 = this.appList.get(i);
            AppViewHolder appViewHolder2 = (AppViewHolder) viewHolder;
            long lastUsedTime = LastUsedTimeCache.getInstance().getLastUsedTime(sortableTitle2.packageName);
            if (lastUsedTime == -2) {
                appViewHolder2.lastUsedView.setText(fragmentActivity.getString(R.string.text_last_used_time, "--:--:--"));
                return;
            } else if (lastUsedTime == -1) {
                appViewHolder2.lastUsedView.setText(fragmentActivity.getString(R.string.text_last_used_time, fragmentActivity.getString(R.string.text_30_days_unused)));
                return;
            } else {
                appViewHolder2.lastUsedView.setText(fragmentActivity.getString(R.string.text_last_used_time, RecyclerViewHelper.formatRelativeDate(fragmentActivity, lastUsedTime)));
                return;
            }
        }
        // Any other payload falls back to a full bind.
        onBindViewHolder(viewHolder, i);
    }
}
