/*
 * Notification raised for a newly installed app, offering an antivirus scan of it. The caller
 * gives the package name and its installer package. buildNotificationInfo puts the app's name into
 * the title, uses the fixed antivirus image as the main icon with the app's own icon as a
 * sub-icon, and passes the package name in params. The shown-event logging is overridden to send
 * both package names to analytics.
 */
package app.notification2;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;

import app.remoteconfig.AppConfig;

import clean.master.antivirus.battery.ora.R;

import reminder.NotificationContent;

import app.core.AppInfoUtil;

import analytics.Analytics;

import java.util.HashMap;

public final class SuspiciousAppNotificationItem extends NotificationReminder {
    public final String packageName;
    public final String installerPackage;

    @Override
    public final boolean isEnabled() {
        boolean defaultValue = AppConfig.getInstance().getBoolean("notify",
                "IsAppInstallNotificationEnabled", false);
        SharedPreferences sharedPreferences = context.getSharedPreferences("notification_reminder", 0);
        // A stored remind_app_install_enabled value overrides the remote default in either
        // direction.
        return sharedPreferences != null
                ? sharedPreferences.getBoolean("remind_app_install_enabled", defaultValue) : defaultValue;
    }

    @Override
    public final int getNotificationId() {
        return 220906;
    }

    @Override
    public final String getContentType() {
        return "SuspiciousApp";
    }

    @Override
    public final NotificationContent buildNotificationInfo() {
        NotificationContent info = new NotificationContent(Html.fromHtml(
                context.getResources().getString(R.string.notification_title_app_installed,
                        AppInfoUtil.getAppName(context, packageName))),
                context.getString(R.string.notification_desc_antivirus_app));
        info.buttonText = context.getString(R.string.scan);
        PackageManager pm = context.getPackageManager();
        // getPackageIcon yields null when the package cannot be looked up. The antivirus drawable
        // is used for the main icon in every case.
        Drawable drawable = getPackageIcon(pm, packageName);
        Bitmap bitmap = AppInfoUtil.drawableToBitmap(drawable);
        info.iconBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.keep_ic_notification_antivirus);
        info.subIconBitmap = bitmap;
        info.smallIconResId = 2131232158;
        info.category = "antivirus";
        Bundle extras = new Bundle();
        // The package name is stored in params under this key, and it is the only extra this item
        // sets.
        extras.putString("avsa://package_name", packageName);
        info.params = extras;
        return info;
    }

    private static Drawable getPackageIcon(PackageManager pm, String packageName) {
        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            return applicationInfo.loadIcon(pm);
        } catch (Exception e) {
            AppInfoUtil.LOG.error(null, e);
        }
        return null;
    }

    @Override
    public final void logNotificationShown() {
        // The event carries content_type plus both package names. installerPackage is passed
        // exactly as the constructor received it, and a HashMap also accepts null.
        HashMap map = new HashMap();
        map.put("content_type", "SuspiciousApp");
        map.put("app_package", packageName);
        map.put("installer_package", installerPackage);
        Analytics.getInstance().sendEvent("notification_reminder", map);
    }

    public SuspiciousAppNotificationItem(Context context, String packageName,
                                         String installerPackage) {
        super(context, false);
        this.packageName = packageName;
        this.installerPackage = installerPackage;
    }
}
