package app.traffic;

import android.content.Context;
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
import app.storage3.AppTrafficUsage;
import app.taskresult.card.OnClickAction;

import imageloader.ImageLoader;

import clean.master.antivirus.battery.ora.R;

import com.applovin.exoplayer2.j.l_2;
import com.applovin.exoplayer2.j.m_2;
import com.welvelix.common.ui.view.ThinkRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import logging.Logger2;

import ora.lib.networktraffic.ui.activity.NetworkTrafficMainActivity;
import ora.lib.networktraffic.ui.view.NetworkTrafficUsageBarView;

import sorting.SortComparator;

/**
 * Lists per-app traffic; displayList is the filtered, sorted copy of appList for the current mode
 * 0, 1 or 2.
 */
public final class NetworkTrafficAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ThinkRecyclerView.EmptyChecker {
    public static final Logger2 LOG  = Logger2.forClass(NetworkTrafficAdapter.class);
    public final FragmentActivity activity;
    public OnEmptyListener                                                  emptyListener;
    public List<AppTrafficUsage>                                                    appList;
    public ArrayList                                                                displayList;
    public int                                                              sortType;

    public NetworkTrafficAdapter(FragmentActivity activity) {
        this.activity = activity;
        // Starts in mode 2, but nothing shows until setSortType runs, since displayList stays null
        // and the count is 0.
        this.sortType = 2;
    }

    /**
     * Rebuilds only when the mode changes or force is set; appList must already be non-null.
     */
    public final void setSortType(int type, boolean force) {
        if (type != this.sortType || force) {
            this.sortType = type;
            ArrayList list = this.displayList;
            if (list == null) {
                this.displayList = new ArrayList();
            } else {
                // Reuses the existing list instead of replacing it.
                list.clear();
            }

            Iterator iterator = this.appList.iterator();

            while(true) {
                // Mode 0 keeps apps with codeSize > 0, mode 1 dataSize > 0, mode 2 cacheSize > 0;
                // any other mode yields an empty list.
                while(iterator.hasNext()) {
                    AppTrafficUsage usage = (AppTrafficUsage)iterator.next();
                    int currentType = this.sortType;
                    if (currentType != 0) {
                        if (currentType != 1) {
                            if (currentType == 2 && usage.cacheSize > 0L) {
                                this.displayList.add(usage);
                            }
                        } else if (usage.dataSize > 0L) {
                            this.displayList.add(usage);
                        }
                    } else if (usage.codeSize > 0L) {
                        this.displayList.add(usage);
                    }
                }

                // Each mode sorts with its own comparator; any other mode leaves the empty list
                // unsorted.
                type = this.sortType;
                if (type != 0) {
                    if (type != 1) {
                        if (type == 2) {
                            m_2 totalComparator = new m_2(2);
                            Collections.sort(this.displayList, totalComparator);
                        }
                    } else {
                        SortComparator dataComparator = new SortComparator(1);
                        Collections.sort(this.displayList, dataComparator);
                    }
                } else {
                    l_2 codeComparator = new l_2(6);
                    Collections.sort(this.displayList, codeComparator);
                }

                LOG.info("data prepared for exhibition");
                // 0 is View.VISIBLE and 8 is View.GONE, so the empty view shows only when no app
                // passed the filter; the cast requires the listener to be
                // NetworkTrafficMainActivity.
                if (this.emptyListener != null) {
                    ((NetworkTrafficMainActivity)this.emptyListener).emptyView.setVisibility(this.displayList.isEmpty() ? 0 : 8);
                }

                // Full refresh, since both the rows and their order may have changed.
                this.notifyDataSetChanged();
                break;
            }
        }

    }

    @Override
    public final int getItemCount() {
        ArrayList list = this.displayList;
        // Null until the first setSortType call, which reads as zero rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public final boolean isEmpty() {
        return this.getItemCount() == 0;
    }

    @Override
    @NonNull
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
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
        int appId = usage.appId;
        // Rows lacking a package name or a first label are only logged; their views are not
        // updated.
        if (packageNames != null && !packageNames.isEmpty()) {
            List appNames = usage.signatures;
            if (appNames != null && !appNames.isEmpty()) {
                FragmentActivity activity = this.activity;
                ImageLoader.with(activity).load(usage).centerCrop().placeholder(R.drawable.ic_vector_default_placeholder).into(viewHolder.iconView);
                String appName = (String)usage.signatures.get(0);
                viewHolder.nameView.setText(appName);
                int currentType = this.sortType;
                long usedBytes;
                int percent;
                // Bytes and percent depend on the mode: 0 uses codeSize with uid, 1 dataSize with
                // userId, 2 their sum with versionCode, so 3 MB plus 2 MB shows 5 MB.
                if (currentType != 0) {
                    if (currentType != 1) {
                        if (currentType != 2) {
                            usedBytes = 0L;
                            percent = 0;
                        } else {
                            usedBytes = usage.codeSize + usage.dataSize;
                            percent = usage.versionCode;
                        }
                    } else {
                        usedBytes = usage.dataSize;
                        percent = usage.userId;
                    }
                } else {
                    usedBytes = usage.codeSize;
                    percent = usage.uid;
                }

                String usedText = AppInfoUtil.formatSize(usedBytes);
                viewHolder.bytesView.setText(usedText);
                int mode = this.sortType;
                long dataSize = usage.dataSize;
                long codeSize = usage.codeSize;
                NetworkTrafficUsageBarView usageBar = viewHolder.usageBar;
                // The bar always receives both dataSize and codeSize whatever the mode, then
                // redraws.
                usageBar.percent = percent;
                usageBar.mode = mode;
                usageBar.mobileBytes = dataSize;
                usageBar.wifiBytes = codeSize;
                usageBar.invalidate();
                String packageName = usage.getPackageName();
                Context context = activity.getApplicationContext();
                boolean stoppable = false;

                checkStoppable: {
                    try {
                        // An unknown package skips the stopped check and goes straight to the
                        // eligibility test.
                        int flags = activity.getPackageManager().getApplicationInfo(packageName, 0).flags;
                        // 0x200000 marks an app that is already stopped
                        if ((flags & 2097152) != 0) {
                            // Already stopped apps leave stoppable false, so the button stays
                            // disabled.
                            break checkStoppable;
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        ;
                    }

                    // Once isSystemApp is true, isInstalled already holds the result, so the test
                    // runs only once per usage.
                    if (!usage.isSystemApp) {
                        String appPackage = usage.getPackageName();
                        List names = usage.packageNames;
                        // Eligible only when package names exist, none is com.android.vending, the
                        // package name has no "google" in any letter case, and AppInfoUtil does
                        // not report it protected.
                        usage.isInstalled = names != null && !names.contains("com.android.vending") && !appPackage.toLowerCase().contains("google") && !AppInfoUtil.isSystemApp(context, appPackage);
                        usage.isSystemApp = true;
                    }

                    stoppable = usage.isInstalled;
                }

                Button stopButton = viewHolder.stopButton;
                stopButton.setEnabled(stoppable);
                // A new listener on every bind ties the click to this row's usage.
                stopButton.setOnClickListener(new OnClickAction(1, this, usage));
            } else {
                logger.error("no available app name for uid: " + appId, null);
            }
        } else {
            logger.error("no available package name for uid: " + appId, null);
        }

    }

    public interface OnEmptyListener {
    }

    /**
     * Looks up the row's views once so binding does not repeat findViewById.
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
