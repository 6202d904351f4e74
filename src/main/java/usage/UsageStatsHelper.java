/*
 * Keeps one instance, built under double-checked locking and holding only the application context,
 * although fillUsageStats is static and uses none of it. fillUsageStats appends to listApp.apps
 * and adds to listApp.totalTime without clearing either, so each call expects a fresh ListApp.
 */
package usage;

import android.app.usage.UsageStats;
import android.content.Context;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.core.AppInfoUtil;
import app.usage.CountFormatter;
import logging.Logger2;
import ui.ListApp;

/**
 * Turns the system's usage statistics into the app diary's usage list.
 */
public final class UsageStatsHelper {
    public static final Logger2 LOG = Logger2.forClass(UsageStatsHelper.class);
    /**
     * Volatile, so a thread that sees it set also sees a fully built helper.
     */
    public static volatile UsageStatsHelper instance;

    public final Context context;

    public UsageStatsHelper(Context context) {
        // The application context outlives any activity, so the singleton keeps no screen alive.
        this.context = context.getApplicationContext();
    }

    public static UsageStatsHelper getInstance(Context context) {
        // The context argument is used only on the first call; later calls return the existing
        // helper.
        if (instance == null) {
            synchronized (UsageStatsHelper.class) {
                if (instance == null) {
                    instance = new UsageStatsHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Adds up each package's foreground time over the given buckets (a package can appear in
     * several), leaves out the packages the usage lists ignore (this app, home screens, packages
     * without a screen) and the ones never in the foreground, and sorts the rest, most used first.
     */
    public static void fillUsageStats(Context context, ListApp listApp, List<UsageStats> stats) {
        if (stats == null) {
            return;
        }
        CountFormatter filter = new CountFormatter(context);
        HashMap<String, ListApp.AppUsage> byPackage = new HashMap<>();
        for (UsageStats usageStats : stats) {
            long time = usageStats.getTotalTimeInForeground();
            String packageName = usageStats.getPackageName();
            if (time <= 0 || filter.isIgnoredPackage(packageName)) {
                continue;
            }
            // Buckets of one package are merged. Example: entries of 60000 ms and 30000 ms for one
            // package give one row of 90000 ms and add 90000 to totalTime.
            ListApp.AppUsage usage = byPackage.get(packageName);
            if (usage == null) {
                usage = new ListApp.AppUsage(packageName, AppInfoUtil.getAppName(context, packageName));
                byPackage.put(packageName, usage);
                listApp.apps.add(usage);
            }
            usage.usageTime += time;
            usage.lastTimeUsed = Math.max(usage.lastTimeUsed, usageStats.getLastTimeUsed());
            listApp.totalTime += time;
        }
        Collections.sort(listApp.apps, (a, b) -> Long.compare(b.usageTime, a.usageTime));
    }
}
