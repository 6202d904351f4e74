/*
 * Handles PackageMonitor events. saveAppName starts a real-time scan and then checks the
 * installer, onAppReplaced only checks the installer, and onAppUninstalled does nothing. The scan
 * runs on a single-thread executor through AppScanManager's store and opens
 * RealtimeVirusDetectedActivity for a matching result. The installer check treats Play Store and
 * Galaxy Store installs as trusted. For other installers it shows a SuspiciousAppNotificationItem,
 * and whether that notification was shown becomes the return value.
 */
package app.antivirus;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.scan.AppScanManager;

import app.notification.NotificationHelper;
import app.notification2.SuspiciousAppNotificationItem;

import pkgmonitor.PackageMonitor;

import logging.CrashReporter;
import logging.Logger2;

import util.AppUtils;

import ora.lib.antivirus.ui.activity.RealtimeVirusDetectedActivity;
import ora.lib.common.avengine.model.ScanResult;
import ralvorio.ScanCallback;

public final class AppInstallListener implements PackageMonitor.Listener {
    public static final Logger2 logger = Logger2.forClass(AppInstallListener.class);
    // Real-time scans run one at a time, in the order the apps were installed.
    public static final ExecutorService realtimeScanExecutor = Executors.newSingleThreadExecutor();

    /**
     * Real-time protection (on unless turned off in the antivirus settings): scans the installed
     * app and opens the alert when the scan finds a threat (score above 6).
     */
    public static void scanInstalledApp(Context context, String packageName) {
        // Mode 0 is MODE_PRIVATE; the default of true means a missing key leaves scanning on.
        SharedPreferences prefs = context.getSharedPreferences("antivirus", 0);
        if (prefs != null && !prefs.getBoolean("is_realtime_monitor_enabled", true)) {
            return;
        }
        // The application context is captured for the background task and for starting an activity
        // from outside an activity, which is why FLAG_ACTIVITY_NEW_TASK is added below.
        Context appContext = context.getApplicationContext();
        // Made here, on the main thread: the scanner's handler needs a looper.
        AppScanManager scanManager = AppScanManager.getInstance(appContext);
        realtimeScanExecutor.execute(() -> {
            try {
                // If the package is already gone, getPackageInfo throws NameNotFoundException; the
                // catch below logs it and no scan happens.
                PackageInfo info = appContext.getPackageManager().getPackageInfo(packageName, 0);
                // The callback only logs errors, never cancels, and ignores per-result and
                // progress events, because results are read from what scanPackages returns.
                ScanCallback callback = new ScanCallback() {
                    @Override
                    public void onError(String error) {
                        logger.error("Real-time scan of " + packageName + " failed: " + error, null);
                    }

                    @Override
                    public void onResultFound(ScanResult result, int progress) {
                    }

                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public boolean isCanceled() {
                        return false;
                    }
                };
                // Runs synchronously on the executor thread. Only a result for this package
                // counts, and the first one over 6 starts the alert and ends the task, so one
                // install gives at most one alert: a score of 7 alerts, a score of 6 does not.
                for (ScanResult result : scanManager.store.scanPackages(Collections.singletonList(info), callback)) {
                    if (packageName.equals(result.packageName) && result.score > 6) {
                        // Passing the ScanResult as an extra compiles only because it is
                        // Parcelable or Serializable.
                        appContext.startActivity(new Intent(appContext, RealtimeVirusDetectedActivity.class)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("realtime_scan_result", result));
                        return;
                    }
                }
            } catch (Exception e) {
                logger.error("Real-time scan of " + packageName + " failed", e);
            }
        });
    }

    /**
     * Returns true only when the notification is shown. A null installer and a failed lookup both
     * leave untrustedInstaller null, so, like trusted installers, they return false without a
     * notification.
     */
    public static boolean checkAppSafe(Context context, String packageName) {
        Logger2 utilsLogger = AppUtils.log;
        String untrustedInstaller = null;
        try {
            String installerPackageName = context.getPackageManager().getInstallerPackageName(packageName);
            utilsLogger.debug("appPackageName: " + packageName + ", installer: " + installerPackageName);
            // Google Play and the Galaxy Store count as trusted installers.
            if (!"com.android.vending".equalsIgnoreCase(installerPackageName)
                    && !"com.sec.android.app.samsungapps".equalsIgnoreCase(installerPackageName)) {
                untrustedInstaller = installerPackageName;
            }
        } catch (Exception e) {
            utilsLogger.error("Fail to get installer package name: " + e, (Throwable) null);
            CrashReporter.getInstance().report(e);
        }
        if (TextUtils.isEmpty(untrustedInstaller)) {
            logger.debug("App package is installed by trusted source, package: " + packageName);
            return false;
        }
        NotificationHelper instance = NotificationHelper.getInstance(context);
        boolean shown = false;
        // An empty package name skips the notification and returns false.
        if (TextUtils.isEmpty(packageName)) {
            NotificationHelper.logger.debug("package is null");
        } else {
            shown = new SuspiciousAppNotificationItem(instance.context, packageName, untrustedInstaller).show();
        }
        return shown;
    }

    @Override
    public final boolean onAppUninstalled(Context context, String packageName, boolean flag) {
        return false;
    }

    @Override
    public final boolean saveAppName(Context context, String packageName) {
        Logger2 logger2 = logger;
        logger2.debug("==> onAppInstalled, packageName: " + packageName);
        scanInstalledApp(context, packageName);
        return checkAppSafe(context, packageName);
    }

    @Override
    public final boolean onAppReplaced(Context context, String packageName) {
        Logger2 logger2 = logger;
        logger2.debug("==> onAppReplaced, packageName: " + packageName);
        return checkAppSafe(context, packageName);
    }
}
