/*
 * Loads per-app network traffic in the background and hands it to a listener as a pair of raw
 * per-UID byte counts and a summary for display. The constructor binds every loader to one shared
 * NetworkUsageAnalyzer instance. runInBackground chooses the period from type, fetches the UID
 * series and the app list from that analyzer, and drops this app and UIDs up to 1000 from the
 * summary. It then scales each remaining app's percentages against the largest value of each kind.
 * onPreRun and onPostRun bracket the work with listener callbacks, and cancellation reports
 * through onTaskEnd as well.
 */
package tn;

import android.content.Context;
import android.util.LongSparseArray;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.Calendar;

import netstats.NetworkUsageAnalyzer;

import un.AppTrafficUsage;
import un.TrafficSummary;
import un.UidTraffic;

import task.BackgroundTask;

/**
 * The type selects the period: 0 uses the current day-of-month as the day count, 1 uses 30 days, 2
 * uses hourly data. Any other value yields empty lists.
 */
public final class NetworkTrafficLoader extends BackgroundTask<Void, Void, Pair<ArrayList<UidTraffic>, TrafficSummary>> {
    public final int type;
    /**
     * Not final; it is assigned after construction, and while it is null every callback is
     * skipped.
     */
    public NetworkTrafficLoader.NetworkTrafficListener listener;
    public final Context context;
    public final NetworkUsageAnalyzer cache;

    public NetworkTrafficLoader(Context context, int type) {
        this.context = context;
        this.type = type;

        // The analyzer is created at most once per process under a lock on its class, so later
        // loaders reuse the same instance.
        if (NetworkUsageAnalyzer.instance == null) {
            synchronized (NetworkUsageAnalyzer.class) {
                if (NetworkUsageAnalyzer.instance == null) {
                    NetworkUsageAnalyzer.instance = new NetworkUsageAnalyzer(context);
                }
            }
        }
        this.cache = NetworkUsageAnalyzer.instance;
    }

    @Override
    public final Pair<ArrayList<UidTraffic>, TrafficSummary> runInBackground(Void... params) {
        ArrayList<UidTraffic> usages = new ArrayList<>();
        ArrayList<AppTrafficUsage> appsData = new ArrayList<>();
        if (type == 0) {
            // For example, on the 12th of a month this asks for 12 days, which covers the month so
            // far.
            int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
            usages = loadTrafficList(day);
            appsData = cache.getAppUsageList(day);
        } else if (type == 1) {
            usages = loadTrafficList(30);
            appsData = cache.getAppUsageList(30);
        } else if (type == 2) {
            LongSparseArray<Long> mobileTraffics = cache.getHourlyTraffic(0);
            LongSparseArray<Long> wifiTraffics = cache.getHourlyTraffic(1);
            usages = new ArrayList<>();
            // Only UIDs present in the first hourly series become entries, and a UID missing from
            // the second series gets 0 for that side.
            for (int i = 0, size = mobileTraffics.size(); i < size; ++i) {
                long uid = mobileTraffics.keyAt(i);
                long mobileBytes = mobileTraffics.get(uid);
                long wifiBytes = wifiTraffics.get(uid, 0L);
                usages.add(new UidTraffic(uid, wifiBytes, mobileBytes));
            }
            appsData = cache.getAppUsageList(1);
        }

        TrafficSummary netSummary = new TrafficSummary(0);
        // The chained assignment stores the loader's context on the summary and also keeps it in a
        // local for the package lookup.
        Context context = netSummary.context = this.context;
        netSummary.apps = appsData;

        // Leave out this app itself and system UIDs
        String packageName = context.getPackageName();
        ArrayList<AppTrafficUsage> filteredApps = new ArrayList<>();
        for (AppTrafficUsage app : netSummary.apps) {
            // A UID is skipped when its package list contains this app's package or the UID is
            // 1000 or below. The raw usages list is not filtered.
            if (app.packageNames.contains(packageName) || app.uid <= 1000) {
                continue;
            }
            filteredApps.add(app);
        }
        // Replacing apps before the max loop keeps excluded entries from setting the scale that
        // the percentages use.
        netSummary.apps = filteredApps;
        netSummary.maxTotalBytes = 0L;
        netSummary.maxMobileBytes = 0L;
        netSummary.maxWifiBytes = 0L;
        for (AppTrafficUsage app : filteredApps) {
            if (netSummary.maxTotalBytes < app.totalBytes) {
                netSummary.maxTotalBytes = app.totalBytes;
            }
            if (netSummary.maxMobileBytes < app.mobileBytes) {
                netSummary.maxMobileBytes = app.mobileBytes;
            }
            if (netSummary.maxWifiBytes < app.wifiBytes) {
                netSummary.maxWifiBytes = app.wifiBytes;
            }
        }

        // Percentages relative to the largest value of each kind
        for (AppTrafficUsage app : netSummary.apps) {
            long maxTotal = netSummary.maxTotalBytes;
            if (maxTotal > 0L) {
                app.totalPercent = (int) (app.totalBytes * 100L / maxTotal);
            } else {
                app.totalPercent = 0;
            }
            long maxMobile = netSummary.maxMobileBytes;
            if (maxMobile > 0L) {
                app.mobilePercent = (int) (app.mobileBytes * 100L / maxMobile);
            } else {
                app.mobilePercent = 0;
            }
            long maxWifi = netSummary.maxWifiBytes;
            if (maxWifi > 0L) {
                app.wifiPercent = (int) (app.wifiBytes * 100L / maxWifi);
                // Skips the zero assignment below because wifiPercent has already been set.
                continue;
            }
            app.wifiPercent = 0;
        }

        return new Pair<>(usages, netSummary);
    }

    /**
     * Pairs the two daily series by UID for the last `days` days. The first series decides which
     * UIDs appear, and absent second-series values count as 0.
     */
    public final ArrayList<UidTraffic> loadTrafficList(int days) {
        LongSparseArray<Long> mobileTraffics = cache.getDailyTraffic(0, days);
        LongSparseArray<Long> wifiTraffics = cache.getDailyTraffic(1, days);
        ArrayList<UidTraffic> usages = new ArrayList<>();
        for (int i = 0, size = mobileTraffics.size(); i < size; ++i) {
            long uid = mobileTraffics.keyAt(i);
            long mobileBytes = mobileTraffics.get(uid);
            long wifiBytes = wifiTraffics.get(uid, 0L);
            usages.add(new UidTraffic(uid, wifiBytes, mobileBytes));
        }
        return usages;
    }

    @Override
    public final void onPreRun() {
        if (listener != null) {
            listener.onTaskStart();
        }
    }

    @Override
    public final void onPostRun(Pair<ArrayList<UidTraffic>, TrafficSummary> result) {
        if (listener != null) {
            listener.onTaskEnd(result);
        }
    }

    @Override
    public final void onCancelled(Pair<ArrayList<UidTraffic>, TrafficSummary> result) {
        // A cancelled run reports through the same onTaskEnd as a finished one, so the listener
        // cannot tell the two apart from the callback alone.
        if (listener != null) {
            listener.onTaskEnd(result);
        }
    }

    public interface NetworkTrafficListener {
        /**
         * A no-op default means an implementer only has to supply onTaskEnd.
         */
        default void onTaskStart() {
        }

        void onTaskEnd(Pair<ArrayList<UidTraffic>, TrafficSummary> result);
    }
}
