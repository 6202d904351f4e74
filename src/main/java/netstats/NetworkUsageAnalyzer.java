/*
 * Builds traffic series for charts and a per-app list by asking NetworkStatsQuerier over
 * calendar-aligned windows. The daily and hourly series ask one device total per window, oldest
 * first, and cut the newest window at the current time. The app list runs one mobile and one Wi-Fi
 * per-UID query over the same span. It then merges the two into one AppTrafficUsage per UID with
 * usageOf, and adds the packages that share each UID.
 */
package netstats;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.LongSparseArray;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import logging.Logger2;

import un.AppTrafficUsage;

/**
 * Totals the device's and each app's traffic per day or per hour from the system's network
 * statistics. Network kind 0 is mobile data, 1 is Wi-Fi.
 */
public final class NetworkUsageAnalyzer {
    public static final Logger2 LOG = Logger2.forClass(NetworkUsageAnalyzer.class);
    public static final long HOUR_MS = 3600000L;
    public static final long DAY_MS = 24 * HOUR_MS;

    public static volatile NetworkUsageAnalyzer instance;

    public final Context context;
    public final NetworkStatsQuerier querier;

    public NetworkUsageAnalyzer(Context context) {
        this.context = context.getApplicationContext();
        this.querier = new NetworkStatsQuerier(this.context);
    }

    /** Midnight of the day that is daysBack days before today. */
    public static long startOfDay(int daysBack) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_MONTH, -daysBack);
        return calendar.getTimeInMillis();
    }

    /**
     * Bytes per day for the last `days` days up to now (today included), keyed by each day's
     * midnight.
     */
    public LongSparseArray<Long> getDailyTraffic(int kind, int days) {
        LongSparseArray<Long> result = new LongSparseArray<>();
        long now = System.currentTimeMillis();
        // Runs oldest to newest. With days = 3, i goes 2, 1, 0. Each day ends at the next
        // midnight, except today: its end, startOfDay(-1), is tomorrow, so it is cut to now. A
        // days value of 0 or less returns an empty map.
        for (int i = days - 1; i >= 0; i--) {
            long dayStart = startOfDay(i);
            long dayEnd = Math.min(startOfDay(i - 1), now);
            result.put(dayStart, querier.queryDeviceBytes(kind, dayStart, dayEnd));
        }
        return result;
    }

    /**
     * Bytes per hour for the last 24 hours (the current hour included), keyed by each hour's start.
     */
    public LongSparseArray<Long> getHourlyTraffic(int kind) {
        LongSparseArray<Long> result = new LongSparseArray<>();
        long now = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long currentHour = calendar.getTimeInMillis();
        for (int i = 23; i >= 0; i--) {
            // The first window starts 23 hours before the current hour began. Only the last
            // window, the current hour, is cut short at now.
            long hourStart = currentHour - i * HOUR_MS;
            long hourEnd = Math.min(hourStart + HOUR_MS, now);
            result.put(hourStart, querier.queryDeviceBytes(kind, hourStart, hourEnd));
        }
        return result;
    }

    /**
     * Each UID's mobile and Wi-Fi bytes since midnight `days - 1` days ago, with the packages that
     * share the UID.
     */
    public ArrayList<AppTrafficUsage> getAppUsageList(int days) {
        // With days = 1 the span starts at today's midnight; with days = 7 it starts six midnights
        // earlier.
        long start = startOfDay(days - 1);
        long end = System.currentTimeMillis();
        SparseArray<Long> mobile = querier.queryUidBytes(0, start, end);
        SparseArray<Long> wifi = querier.queryUidBytes(1, start, end);

        // The two per-UID maps are merged here. A UID with only Wi-Fi traffic keeps mobileBytes at
        // whatever AppTrafficUsage starts with.
        SparseArray<AppTrafficUsage> byUid = new SparseArray<>();
        for (int i = 0; i < mobile.size(); i++) {
            usageOf(byUid, mobile.keyAt(i)).mobileBytes += mobile.valueAt(i);
        }
        for (int i = 0; i < wifi.size(); i++) {
            usageOf(byUid, wifi.keyAt(i)).wifiBytes += wifi.valueAt(i);
        }

        PackageManager packageManager = context.getPackageManager();
        ArrayList<AppTrafficUsage> result = new ArrayList<>();
        for (int i = 0; i < byUid.size(); i++) {
            AppTrafficUsage usage = byUid.valueAt(i);
            usage.totalBytes = usage.mobileBytes + usage.wifiBytes;
            // PackageManager returns null when no package holds the UID; such a UID stays in the
            // list with no package names.
            String[] packages = packageManager.getPackagesForUid(usage.uid);
            if (packages != null) {
                usage.packageNames.addAll(Arrays.asList(packages));
            }
            result.add(usage);
        }
        LOG.debug("apps with traffic: " + result.size());
        return result;
    }

    /**
     * Gets or creates the entry for a UID, so each UID has exactly one usage in the map, whichever
     * network first reports it.
     */
    public static AppTrafficUsage usageOf(SparseArray<AppTrafficUsage> byUid, int uid) {
        AppTrafficUsage usage = byUid.get(uid);
        if (usage == null) {
            usage = new AppTrafficUsage(uid);
            byUid.put(uid, usage);
        }
        return usage;
    }
}
