/*
 * Holds the app diary's usage list: one entry per app for a period, plus the summed foreground
 * time.
 */
package ui;

import java.util.ArrayList;

/**
 * The app diary's usage list: the apps used in a period, most used first, with their foreground
 * time, and the total of those times.
 */
public final class ListApp {
    public final ArrayList<AppUsage> apps = new ArrayList<>();
    /**
     * Not summed automatically; whoever fills apps must set it.
     */
    public long totalTime;

    /** One app's foreground time (ms) in the period and when it was last used. */
    public static final class AppUsage {
        public final String packageName;
        public final String appName;
        /**
         * Mutable so the time can be added to as usage for the same app is read.
         */
        public long usageTime;
        public long lastTimeUsed;

        public AppUsage(String packageName, String appName) {
            this.packageName = packageName;
            this.appName = appName;
        }
    }
}
