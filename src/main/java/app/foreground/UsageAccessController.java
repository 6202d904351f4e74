/*
 * Shared state for LockMonitor's permission check and usage queries: the singleton, the
 * application context, the cached uid (-1 until looked up), the access flag with its last check
 * time, and the UsageStatsManager.
 */
package app.foreground;

import android.annotation.SuppressLint;
import android.app.usage.UsageStatsManager;
import android.content.Context;

import logging.Logger2;

public final class UsageAccessController {
    public static final Logger2 logger = new Logger2("AppUsageController");
    @SuppressLint("StaticFieldLeak")
    public static UsageAccessController instance;
    
    public static Context appContext;
    public static long lastCheckTime = 0;
    public static boolean hasUsageAccess = false;
    public static int uid = -1;
    
    public UsageStatsManager usageStatsManager;
}
