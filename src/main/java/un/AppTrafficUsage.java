/*
 * Holds one UID's traffic for a scan: the packages that share it, byte counts per network, and
 * percents set by whoever builds the list.
 */
package un;

import java.util.ArrayList;
import java.util.List;

/**
 * Traffic of one UID over a time range: the packages that share the UID, the bytes on mobile and
 * Wi-Fi, and each total as a percent of the largest app's.
 */
public final class AppTrafficUsage {
    public final int uid;
    public final List<String> packageNames = new ArrayList<>();
    /**
     * The totals and percents are filled in by the code that scans and ranks the apps; the
     * constructor sets only uid.
     */
    public long mobileBytes;
    public long wifiBytes;
    public long totalBytes;
    public int totalPercent;
    public int mobilePercent;
    public int wifiPercent;

    public AppTrafficUsage(int uid) {
        this.uid = uid;
    }

    /** Traffic list: whether the "stop" eligibility was checked, and its answer. */
    public boolean stopChecked;
    /**
     * Meaningful only when stopChecked is true.
     */
    public boolean stoppable;

    /** The first package of the UID, or "" when it has none. */
    public final String getPackageName() {
        return packageNames.isEmpty() ? "" : packageNames.get(0);
    }
}
