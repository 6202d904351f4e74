/*
 * Reports which app is in the foreground and polls for changes to it. When usage access is granted
 * it reads the last minute of usage events; otherwise it scans running processes for a foreground
 * one. Either way the result is a LicenseController whose first value is the top package. The
 * constructor sets up the shared UsageAccessController singleton, whose static fields cache the
 * uid, the permission flag and the time of the last check. startScheduler runs a TopAppPoller
 * every 200 ms, which compares each result with lastPackageName and passes changes to taskFilter.
 */
package app.foreground;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.SystemClock;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import logging.CrashReporter;
import logging.Logger2;

import model.LicenseController;

public final class LockMonitor {
    public static final Logger2 logger = Logger2.forClass(LockMonitor.class);
    public static final Logger2 sharedLogger = logger;
    @SuppressLint("StaticFieldLeak")
    public static LockMonitor instance;
    public final Context context;
    public ScheduledExecutorService executor;
    public final ActivityManager activityManager;
    /**
     * Package most recently accepted by taskFilter, which the poller skips. It starts as an empty
     * string and stopScheduler sets it to null; neither matches a non-empty package, so the first
     * tick after a start reports the current app.
     */
    public String lastPackageName = "";

    public final UsageAccessController usageController;
    public ScheduledFuture<?> scheduledTask;
    /**
     * Receives each change of top package. Returning true records the package; false leaves
     * lastPackageName unchanged, so the same package is offered again on the next tick.
     */
    public TaskFilter taskFilter;

    // Finds the top app by scanning the running foreground processes
    public final TopAppProvider processProvider = new TopAppProvider() {
        @Override
        public final LicenseController getTopTaskInfo() {
            List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfos = activityManager.getRunningAppProcesses();

            if (runningAppProcessInfos == null) {
                sharedLogger.verbose("runningAppProcessInfos is null!", null);
                return null;
            }

            for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcessInfos) {
                // The first foreground process in list order wins, and later foreground processes
                // are not examined.
                if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    String[] pkgs = appProcess.pkgList;
                    // Skips a leading com.android.providers.applications entry. For a pkgList
                    // holding only that entry, idx is 1 and the length is 1, so the check below
                    // fails and the loop moves on to the next process.
                    int idx = (pkgs[0].equalsIgnoreCase("com.android.providers.applications")) ? 1 : 0;
                    if (pkgs.length > idx) {
                        // The first value is the chosen package, the second argument is the last
                        // package in pkgList, and the third is null.
                        return new LicenseController(pkgs[idx], pkgs[pkgs.length - 1], null);
                    }
                }
            }

            return null;
        }
    };

    // Finds the top app from the usage events of the last minute
    public final TopAppProvider usageProvider = new TopAppProvider() {
        @Override
        public final LicenseController getTopTaskInfo() {
            UsageAccessController controller = usageController;
            Logger2 usageLogger = UsageAccessController.logger;
            usageLogger.debug("==> getTopTaskInfo");
            long currentTimeMillis = System.currentTimeMillis();
            // Queries wall-clock time from 60,000 ms ago up to now. An app that came forward
            // earlier than that and has stayed there has no event in the window, so it gives no
            // result.
            UsageEvents events = controller.usageStatsManager.queryEvents(currentTimeMillis - 60000L, currentTimeMillis);
            LicenseController taskInfo = null;
            String packageName;
            String className;
            if (events != null) {
                UsageEvents.Event event = new UsageEvents.Event();
                packageName = null;
                className = null;
                // keep the last package moved to foreground that has not moved back since
                while (events.hasNextEvent()) {
                    if (events.getNextEvent(event)) {
                        if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                            packageName = event.getPackageName();
                            className = event.getClassName();
                            continue;
                        }
                        // A background event clears the candidate only when it is for the same
                        // package. For example, A foreground, B foreground, A background leaves B;
                        // B foreground then B background leaves null.
                        if (event.getEventType() == UsageEvents.Event.MOVE_TO_BACKGROUND
                                && event.getPackageName().equals(packageName)) {
                            packageName = null;
                        }
                    }
                }
            } else {
                packageName = null;
                className = null;
            }
            if (packageName != null) {
                usageLogger.debug("packageName: ".concat(packageName));
                // Here the third value holds the class name and the second is null.
                taskInfo = new LicenseController(packageName, null, className);
            }
            if (taskInfo != null) {
                sharedLogger.log("getTopPackageName: " + taskInfo.first);
            }
            return taskInfo;
        }
    };

    /**
     * Keeps the application context. The UsageAccessController singleton is created only if none
     * exists, checked again under the class lock. Its appContext and usageStatsManager are set
     * only at that creation.
     */
    public LockMonitor(Context context) {
        this.context = context.getApplicationContext();

        if (UsageAccessController.instance == null) {
            synchronized (UsageAccessController.class) {
                if (UsageAccessController.instance == null) {
                    UsageAccessController controller = new UsageAccessController();
                    UsageAccessController.appContext = this.context.getApplicationContext();
                    controller.usageStatsManager = (UsageStatsManager) this.context.getSystemService(Context.USAGE_STATS_SERVICE);
                    UsageAccessController.instance = controller;
                }
            }
        }
        usageController = UsageAccessController.instance;
        activityManager = (ActivityManager) this.context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
    }

    public final LicenseController getTopAppInfo() {
        Logger2 usageLogger = UsageAccessController.logger;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        // the usage access permission is checked at most once a second
        if (elapsedRealtime - UsageAccessController.lastCheckTime >= 1000L) {
            // lastCheckTime is stamped before the check, so a failed uid lookup also waits a full
            // second before it is retried. Because the time starts at 0, the first call checks.
            UsageAccessController.lastCheckTime = elapsedRealtime;
            Context appContext = this.context;
            // The uid is looked up once and then cached. If the lookup throws, the uid stays
            // negative, the error is reported, and hasUsageAccess is set to false until a later
            // window succeeds.
            if (UsageAccessController.uid < 0) {
                try {
                    UsageAccessController.uid = UsageAccessController.appContext.getPackageManager()
                            .getApplicationInfo(appContext.getPackageName(), 0).uid;
                } catch (Exception e) {
                    CrashReporter.getInstance().report(e);
                }
            }
            if (UsageAccessController.uid >= 0) {
                AppOpsManager appOpsManager = (AppOpsManager) appContext.getSystemService(Context.APP_OPS_SERVICE);
                // With no AppOpsManager, the previous hasUsageAccess value is kept.
                if (appOpsManager != null) {
                    UsageAccessController.hasUsageAccess = appOpsManager.checkOpNoThrow(
                            AppOpsManager.OPSTR_GET_USAGE_STATS, UsageAccessController.uid,
                            appContext.getPackageName()) == AppOpsManager.MODE_ALLOWED;
                }
            } else {
                UsageAccessController.hasUsageAccess = false;
            }
        }

        TopAppProvider provider;
        // The provider is chosen again on every call, so granting or revoking access switches the
        // mode within about a second.
        if (UsageAccessController.hasUsageAccess) {
            sharedLogger.info("Start AppUsage Mode");
            provider = usageProvider;
        } else {
            sharedLogger.warn("No usage access permission, startScanning RunningAppProcess Mode", null);
            provider = processProvider;
        }

        LicenseController appInfo = provider.getTopTaskInfo();
        if(appInfo != null) {
            sharedLogger.verbose("topPackageName : " + (String) appInfo.first, null);
            sharedLogger.verbose("basePackageName: " + (String) appInfo.third, null);
        } else {
            sharedLogger.verbose("null taskInfo", null);
        }

        return appInfo;
    }

    public final void startScheduler() {
        logger.info("Start Scheduler Engine, frequency: 200");

        // Any earlier task is cancelled first, so a restart never leaves two pollers running; the
        // executor is created once and reused.
        Future task = scheduledTask;
        if (task != null) {
            task.cancel(true);
        }
        if (executor == null) {
            executor = Executors.newSingleThreadScheduledExecutor();
        }

        // The first tick runs at once and then every 200 ms; the single-thread executor never runs
        // two ticks at the same time.
        scheduledTask = executor.scheduleAtFixedRate(new TopAppPoller(this), 0, 200, TimeUnit.MILLISECONDS);
    }

    /**
     * Cancels the polling task, interrupting a running tick, but keeps the executor for the next
     * startScheduler.
     */
    public final void stopScheduler() {
        Future task = scheduledTask;
        if (task != null) {
            task.cancel(true);
            scheduledTask = null;
        }

        lastPackageName = null;
    }

    public interface TaskFilter {
        boolean onTopPackageChanged(LicenseController taskInfo);
    }

    public interface TopAppProvider {
        LicenseController getTopTaskInfo();
    }
}
