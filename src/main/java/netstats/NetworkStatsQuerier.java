/*
 * Turns a network kind and a time window into system byte counts, either for the whole device or
 * per UID. Both queries map the kind to a connectivity type, pick the subscriber id for that type,
 * and then ask NetworkStatsManager. Any failure gives zero or an empty map rather than an
 * exception. The shared statsManager may be null; both queries then return nothing.
 */
package netstats;

import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.SparseArray;

import logging.Logger2;

/**
 * Reads byte counts from the system's NetworkStatsManager (needs the usage access the user grants
 * in Settings). Network kind 0 is mobile data, 1 is Wi-Fi.
 */
public final class NetworkStatsQuerier {
    public static final Logger2 LOG = Logger2.forClass(NetworkStatsQuerier.class);

    public final Context context;
    public final NetworkStatsManager statsManager;

    public NetworkStatsQuerier(Context context) {
        // Keeps the application context, so a querier never holds on to a shorter-lived activity
        // or service.
        this.context = context.getApplicationContext();
        this.statsManager = (NetworkStatsManager) this.context.getSystemService(Context.NETWORK_STATS_SERVICE);
    }

    /**
     * Only 0 means mobile; every other value, such as 2, is treated as Wi-Fi.
     */
    public static int networkTypeOf(int kind) {
        return kind == 0 ? ConnectivityManager.TYPE_MOBILE : ConnectivityManager.TYPE_WIFI;
    }

    /**
     * The subscriber id the mobile queries are made for. From Android 10 on the system takes null
     * for all mobile subscribers; before, it comes from the phone state (null without the
     * permission).
     */
    public String subscriberIdOf(int networkType) {
        if (networkType != ConnectivityManager.TYPE_MOBILE || Build.VERSION.SDK_INT >= 29) {
            return null;
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return telephonyManager == null ? null : telephonyManager.getSubscriberId();
        } catch (SecurityException e) {
            return null;
        }
    }

    /**
     * Bytes received and sent by the whole device on the network kind between start and end.
     */
    public long queryDeviceBytes(int kind, long start, long end) {
        // An empty or reversed window, such as start == end, is answered with 0 without asking the
        // system.
        if (statsManager == null || end <= start) {
            return 0L;
        }
        int networkType = networkTypeOf(kind);
        try {
            NetworkStats.Bucket bucket = statsManager.querySummaryForDevice(networkType, subscriberIdOf(networkType), start, end);
            if (bucket == null) {
                return 0L;
            }
            // Received and sent bytes are added; a device-wide summary comes back as one bucket.
            return bucket.getRxBytes() + bucket.getTxBytes();
        } catch (Exception e) {
            LOG.error("querySummaryForDevice failed", e);
            return 0L;
        }
    }

    /**
     * Bytes received and sent per UID on the network kind between start and end.
     */
    public SparseArray<Long> queryUidBytes(int kind, long start, long end) {
        SparseArray<Long> result = new SparseArray<>();
        if (statsManager == null || end <= start) {
            return result;
        }
        int networkType = networkTypeOf(kind);
        NetworkStats stats = null;
        try {
            // Any exception here, including one thrown in the middle of the loop, is logged and
            // leaves whatever UIDs were already summed in the result.
            stats = statsManager.querySummary(networkType, subscriberIdOf(networkType), start, end);
            NetworkStats.Bucket bucket = new NetworkStats.Bucket();
            while (stats.hasNextBucket()) {
                stats.getNextBucket(bucket);
                int uid = bucket.getUid();
                long bytes = bucket.getRxBytes() + bucket.getTxBytes();
                // A UID can appear in several buckets, so the values are added up. For example,
                // two buckets for UID 10123 with 100 and 50 bytes give 150.
                result.put(uid, result.get(uid, 0L) + bytes);
            }
        } catch (Exception e) {
            LOG.error("querySummary failed", e);
        } finally {
            if (stats != null) {
                stats.close();
            }
        }
        return result;
    }
}
