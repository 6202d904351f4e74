package app.antivirus;

import android.content.Context;
import android.text.TextUtils;

import app.notification.NotificationHelper;
import app.notification2.SuspiciousAppNotificationItem;

import pkgmonitor.PackageMonitor;

import logging.CrashReporter;
import logging.Logger2;

import util.AppUtils;

public final class AppInstallListener implements PackageMonitor.Listener {
    public static final Logger2 logger = Logger2.forClass(AppInstallListener.class);

    /**
     * Returns whether a suspicious-app notification was shown. Apps installed by Google Play or
     * the Galaxy Store return false.
     */
    public static boolean checkAppSafe(Context context, String packageName) {
        Logger2 utilsLogger = AppUtils.log;
        // This stays null if looking up the installer fails, so a failure counts as trusted.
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
        // A null or empty installer name is treated as trusted too.
        if (TextUtils.isEmpty(untrustedInstaller)) {
            logger.debug("App package is installed by trusted source, package: " + packageName);
            return false;
        }
        NotificationHelper instance = NotificationHelper.getInstance(context);
        boolean shown = false;
        // An empty package name shows nothing and returns false.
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
        return checkAppSafe(context, packageName);
    }

    @Override
    public final boolean onAppReplaced(Context context, String packageName) {
        Logger2 logger2 = logger;
        logger2.debug("==> onAppReplaced, packageName: " + packageName);
        return checkAppSafe(context, packageName);
    }
}
