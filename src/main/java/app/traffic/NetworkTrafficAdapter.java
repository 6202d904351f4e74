/*
 * Feeds a RecyclerView with per-app network traffic rows built from appList. setSortType filters
 * appList into displayList by mode (0 Wi-Fi, 1 mobile, 2 total). It then sorts the list by the
 * matching byte count, updates the host's empty view and refreshes the rows. onBindViewHolder
 * fills each row with an icon, name, byte count, usage bar and a stop button that opens the app's
 * system settings page. appList must be set before setSortType runs; displayList is null until
 * that first call, which getItemCount treats as zero rows.
 */
package app.traffic;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.core.AppInfoUtil;
import app.packageinfo.PackageKey;

import com.velvotra.core.AdsManager;

import un.AppTrafficUsage;

import imageloader.ImageLoader;

import clean.master.antivirus.battery.ora.R;

import com.welvelix.common.ui.view.ThinkRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import logging.Logger2;

import ora.lib.networktraffic.ui.activity.NetworkTrafficMainActivity;
import ora.lib.networktraffic.ui.view.NetworkTrafficUsageBarView;

public final class NetworkTrafficAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ThinkRecyclerView.EmptyChecker {
    public static final Logger2 LOG  = Logger2.forClass(NetworkTrafficAdapter.class);
    public final FragmentActivity activity;
    /**
     * Only a NetworkTrafficMainActivity works here, because setSortType casts the listener to that
     * class to reach its emptyView.
     */
    public OnEmptyListener                                                  emptyListener;
    /**
     * The caller sets this source list; setSortType iterates it, so it throws if the list is still
     * null.
     */
    public List<AppTrafficUsage>                                                    appList;
    /**
     * Filtered and sorted subset that the adapter shows; setSortType rebuilds it in place, and it
     * stays null before the first call.
     */
    public ArrayList                                                                displayList;
    /**
     * Starts at 2 (total), so a first call of setSortType(2, false) does nothing; pass force as
     * true to build the list the first time.
     */
    public int                                                              sortType;

    public NetworkTrafficAdapter(FragmentActivity activity) {
        this.activity = activity;
        this.sortType = 2;
    }

    /**
     * Recomputes displayList for the given mode. The rebuild is skipped when the mode is unchanged
     * and force is false; for example, with mode 1 already set, setSortType(1, false) returns at
     * once.
     */
    public final void setSortType(int type, boolean force) {
        if (type != this.sortType || force) {
            this.sortType = type;
            // The existing list is cleared and refilled rather than replaced, so anything holding
            // a reference to it sees the new contents.
            ArrayList list = this.displayList;
            if (list == null) {
                this.displayList = new ArrayList();
            } else {
                list.clear();
            }

            Iterator iterator = this.appList.iterator();

            // The outer loop runs exactly once: the inner loop drains the iterator, then sorting,
            // notification and break follow.
            while(true) {
                // Mode 0 keeps apps with Wi-Fi bytes, mode 1 with mobile bytes, mode 2 with any;
                // any other mode yields an empty list.
                while(iterator.hasNext()) {
                    AppTrafficUsage usage = (AppTrafficUsage)iterator.next();
                    int currentType = this.sortType;
                    if (currentType != 0) {
                        if (currentType != 1) {
                            if (currentType == 2 && usage.totalBytes > 0L) {
                                this.displayList.add(usage);
                            }
                        } else if (usage.mobileBytes > 0L) {
                            this.displayList.add(usage);
                        }
                    } else if (usage.wifiBytes > 0L) {
                        this.displayList.add(usage);
                    }
                }

                // The type parameter is reused to hold the current mode. Each branch sorts
                // descending by the field that decided membership, so mobile bytes 5, 20, 10 sort
                // to 20, 10, 5. Any other mode leaves the already empty list unsorted.
                type = this.sortType;
                if (type != 0) {
                    if (type != 1) {
                        if (type == 2) {
                            Collections.sort((List<AppTrafficUsage>) this.displayList, (a, b) -> Long.compare(b.totalBytes, a.totalBytes));
                        }
                    } else {
                        Collections.sort((List<AppTrafficUsage>) this.displayList, (a, b) -> Long.compare(b.mobileBytes, a.mobileBytes));
                    }
                } else {
                    // Largest first.
                    Collections.sort((List<AppTrafficUsage>) this.displayList, (a, b) -> Long.compare(b.wifiBytes, a.wifiBytes));
                }

                LOG.info("data prepared for exhibition");
                // The empty view gets 0 (View.VISIBLE) when no app passed the filter and 8
                // (View.GONE) otherwise.
                if (this.emptyListener != null) {
                    ((NetworkTrafficMainActivity)this.emptyListener).emptyView.setVisibility(this.displayList.isEmpty() ? 0 : 8);
                }

                // A full refresh is used because the whole list may have been reordered or changed
                // in size.
                this.notifyDataSetChanged();
                break;
            }
        }

    }

    @Override
    public final int getItemCount() {
        ArrayList list = this.displayList;
        return list == null ? 0 : list.size();
    }

    @Override
    public final boolean isEmpty() {
        // Answers the EmptyChecker query with the same count the adapter reports to RecyclerView.
        return this.getItemCount() == 0;
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated without attaching it to parent, because RecyclerView attaches rows
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_network_traffic_app, parent, false);
        return new NetworkTrafficAdapter.AppViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Logger2 logger = LOG;
        logger.info("==> onBindViewHolder, position " + position);
        AppTrafficUsage usage = (AppTrafficUsage)this.displayList.get(position);
        AppViewHolder viewHolder = (AppViewHolder)holder;
        List packageNames = usage.packageNames;
        int appId = usage.uid;
        // Rows lacking a package name or a first label are only logged; their views are left
        // cleared.
        viewHolder.iconView.setImageResource(R.drawable.ic_vector_default_placeholder);
        // Holders are recycled, so every row is reset first; otherwise a row that fails the checks
        // below would still show the previous app's icon, name and bar.
        viewHolder.nameView.setText("");
        viewHolder.bytesView.setText("");
        viewHolder.usageBar.percent = 0;
        viewHolder.usageBar.invalidate();
        viewHolder.stopButton.setEnabled(false);
        // Dropping the old listener keeps a recycled row from opening settings for the app it
        // showed before.
        viewHolder.stopButton.setOnClickListener(null);
        if (packageNames != null && !packageNames.isEmpty()) {
            // The name lookup decides whether the row is filled; a package with no resolvable
            // label keeps the cleared views.
            String appName = AppInfoUtil.getAppName(this.activity, usage.getPackageName());
            if (appName != null && !appName.isEmpty()) {
                FragmentActivity activity = this.activity;
                // Loads the icon by package key, shows the placeholder until the icon arrives, and
                // center-crops it to the view.
                ImageLoader.with(activity).load(new PackageKey(usage.getPackageName())).centerCrop().placeholder(R.drawable.ic_vector_default_placeholder).into(viewHolder.iconView);
                viewHolder.nameView.setText(appName);
                // The byte count shown follows the mode: 0 shows Wi-Fi bytes, 1 shows mobile bytes
                // and 2 shows their sum. For example, 3000 Wi-Fi and 2000 mobile bytes show the
                // formatted size of 5000 in mode 2. Any other mode shows 0 with 0 percent.
                int currentType = this.sortType;
                long usedBytes;
                int percent;
                if (currentType != 0) {
                    if (currentType != 1) {
                        if (currentType != 2) {
                            usedBytes = 0L;
                            percent = 0;
                        } else {
                            usedBytes = usage.wifiBytes + usage.mobileBytes;
                            percent = usage.totalPercent;
                        }
                    } else {
                        usedBytes = usage.mobileBytes;
                        percent = usage.mobilePercent;
                    }
                } else {
                    usedBytes = usage.wifiBytes;
                    percent = usage.wifiPercent;
                }

                String usedText = AppInfoUtil.formatSize(usedBytes);
                viewHolder.bytesView.setText(usedText);
                // The bar receives the mode, both byte counts and the percent chosen above, then
                // redraws with them.
                int mode = this.sortType;
                long dataSize = usage.mobileBytes;
                long codeSize = usage.wifiBytes;
                NetworkTrafficUsageBarView usageBar = viewHolder.usageBar;
                usageBar.percent = percent;
                usageBar.mode = mode;
                usageBar.mobileBytes = dataSize;
                usageBar.wifiBytes = codeSize;
                usageBar.invalidate();
                String packageName = usage.getPackageName();
                Context context = activity.getApplicationContext();
                // stoppable starts false, so an app already flagged as stopped keeps a disabled
                // button.
                boolean stoppable = false;

                // The labelled block lets the stopped-flag check jump past the stoppable lookup.
                checkStoppable: {
                    try {
                        int flags = activity.getPackageManager().getApplicationInfo(packageName, 0).flags;
                        // 0x200000 marks an app that is already stopped
                        if ((flags & 2097152) != 0) {
                            break checkStoppable;
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        ;
                    }

                    // The result is computed once per usage object and cached through stopChecked,
                    // so later binds of the same row skip the package and system-app checks.
                    if (!usage.stopChecked) {
                        String appPackage = usage.getPackageName();
                        List names = usage.packageNames;
                        // An app is stoppable only when it has package names, none of them is
                        // com.android.vending, its package name does not contain "google" in any
                        // letter case, and AppInfoUtil does not report it as a system app. For
                        // example, com.google.android.gm is never stoppable.
                        usage.stoppable = names != null && !names.contains("com.android.vending") && !appPackage.toLowerCase().contains("google") && !AppInfoUtil.isSystemApp(context, appPackage);
                        usage.stopChecked = true;
                    }

                    stoppable = usage.stoppable;
                }

                Button stopButton = viewHolder.stopButton;
                stopButton.setEnabled(stoppable);
                // A new listener on every bind ties the click to this row's usage.
                // "Stop" opens the app's system details page (force stop / data limits live there).
                stopButton.setOnClickListener(v -> {
                    // The app-open ad must not show when the user comes back from Settings.
                    AdsManager.enableBackToFrontAppOpen();
                    // The package URI names the app whose details page Settings should open.
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", packageName, null));
                    // The intent is started from the activity rather than the application context,
                    // so it needs no new-task flag.
                    activity.startActivity(intent);
                });
            } else {
                // Logged by uid because no name is available to identify the row.
                logger.error("no available app name for uid: " + appId, null);
            }
        } else {
            logger.error("no available package name for uid: " + appId, null);
        }

    }

    /**
     * Marker interface with no methods; setSortType expects whatever implements it to be a
     * NetworkTrafficMainActivity.
     */
    public interface OnEmptyListener {
    }

    /**
     * Looks up each row's views by id once, so binds do not repeat findViewById calls.
     */
    public static final class AppViewHolder extends RecyclerView.ViewHolder {
        public final ImageView                    iconView;
        public final Button                       stopButton;
        public final TextView                     nameView;
        public final NetworkTrafficUsageBarView   usageBar;
        public final TextView                     bytesView;
        public AppViewHolder(@NonNull View view) {
            super(view);
            this.iconView = view.findViewById(R.id.iv_icon);
            this.stopButton = view.findViewById(R.id.btn_stop);
            this.nameView = view.findViewById(R.id.tv_app_name);
            this.usageBar = view.findViewById(R.id.v_usage_bar);
            this.bytesView = view.findViewById(R.id.tv_used_bytes);
        }
    }
}
