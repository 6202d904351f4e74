/*
 * Wi-Fi security-scan reminder built on TimedReminder. Its enable switch in the
 * notification_reminder preferences overrides a remote-config default, and its last reminder time
 * is stored under last_remind_wifi_security_scan. shouldShow adds the network and install-age
 * tests on top of the inherited check, and buildNotificationInfo fills the title, the description
 * and a scan button.
 */
package app.notification2;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.remoteconfig.AppConfig;

import clean.master.antivirus.battery.ora.R;

import reminder.NotificationContent;

import logging.Logger2;

import app.core2.ScanTimeUtil;

import util.AppUtils;

/**
 * Wi-Fi security reminder, shown only while connected to Wi-Fi and at least a day after
 * install.
 */
public final class WifiSecurityNotificationItem extends TimedReminder {
    @Override
    public final boolean isEnabled() {
        boolean defaultValue = AppConfig.getInstance().getBoolean("notify",
                "IsWifiSecurityNotificationEnabled", false);
        SharedPreferences sharedPreferences = context.getSharedPreferences("notification_reminder", 0);
        // With the remote flag true and no stored remind_wifi_security_scan_enabled, the result is
        // true. A stored false turns the reminder off.
        return sharedPreferences != null
                ? sharedPreferences.getBoolean("remind_wifi_security_scan_enabled", defaultValue) : defaultValue;
    }

    @Override
    public final boolean shouldShow() {
        if (!super.shouldShow()) {
            return false;
        }

        Logger2 networkLog = AppUtils.log;
        // "connectivity" is the value of Context.CONNECTIVITY_SERVICE. If the service is
        // unavailable, the method falls through to false.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
        if (connectivityManager != null) {
            NetworkInfo active = connectivityManager.getActiveNetworkInfo();
            // All three conditions must hold: there is an active network, its legacy type is
            // TYPE_WIFI, and it is connected. Mobile data, an ethernet link or a Wi-Fi network
            // that is still connecting all lead to false.
            if (active != null && active.getType() == ConnectivityManager.TYPE_WIFI && active.isConnected()) {
                // on Wi-Fi, at least one day since install
                return System.currentTimeMillis() - ScanTimeUtil.getInstallTime(context) >= 86400000L;
            }
        }

        // This is reached when there is no connectivity service or the network is not Wi-Fi, and
        // install age is not checked in that case.
        return false;
    }

    @Override
    public final long getLastRemindTime() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("notification_reminder", 0);
        return sharedPreferences != null ? sharedPreferences.getLong("last_remind_wifi_security_scan", 0L) : 0L;
    }

    @Override
    public final void setLastRemindTime(long lastRemindTime) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("notification_reminder", 0);
        SharedPreferences.Editor editor = sharedPreferences == null ? null : sharedPreferences.edit();
        if (editor != null) {
            editor.putLong("last_remind_wifi_security_scan", lastRemindTime);
            editor.apply();
        }
    }

    @Override
    public final int getNotificationId() {
        return 230322;
    }

    @Override
    public final String getContentType() {
        return "WifiSecurityScan";
    }

    @Override
    public final NotificationContent buildNotificationInfo() {
        NotificationContent info = new NotificationContent(
                context.getString(R.string.notification_wifi_security_new_wifi_scan),
                context.getString(R.string.text_scan_now));
        info.buttonText = context.getString(R.string.scan);
        info.iconResId = R.drawable.keep_ic_notification_wifi_security_scan;
        info.smallIconResId = 2131232184;
        info.category = "wifi_security";
        return info;
    }

    public WifiSecurityNotificationItem(Context context, boolean logShow) {
        super(context, logShow);
    }
}
