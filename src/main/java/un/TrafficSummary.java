/*
 * Holds the results of one traffic scan: the app entries plus the three per-network maxima used to
 * scale their percents.
 */
package un;

import android.content.Context;

import java.util.ArrayList;

/**
 * Per-app traffic of one scan, with the largest total, mobile and Wi-Fi byte counts among the
 * apps.
 */
public final class TrafficSummary {
    public Context context;
    public ArrayList<AppTrafficUsage> apps = new ArrayList<>();
    /**
     * Set by the scanner; nothing here computes them from apps.
     */
    public long maxTotalBytes;
    public long maxMobileBytes;
    public long maxWifiBytes;

    public TrafficSummary(int unused) {
    }
}
