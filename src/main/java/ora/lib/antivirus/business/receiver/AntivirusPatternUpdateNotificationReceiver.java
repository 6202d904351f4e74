/*
 * Decides on each broadcast whether to post the virus-database update notification. It returns
 * early on a null intent, when remote config turns the feature off, or when the last pattern check
 * stored in "virus_scan" is under twelve hours old.
 */
package ora.lib.antivirus.business.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import app.remoteconfig.AppConfig;

import app.notification.NotificationHelper;

import app.notification2.VirusDbUpdateNotificationItem;

import logging.Logger2;

public class AntivirusPatternUpdateNotificationReceiver extends BroadcastReceiver {
    public static final Logger2 logger = new Logger2("AntivirusPatternUpdateNotificationReceiver");

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        Logger2 log = logger;
        log.debug("==> onReceive");
        // The remote flag defaults to enabled when the key is absent.
        if (!AppConfig.getInstance().getBoolean("app", "IsVirusPatternUpdateEnabled", true)) {
            log.debug("Virus pattern update not enabled");
            return;
        }
        long currentTimeMillis = System.currentTimeMillis();
        SharedPreferences sharedPreferences = context.getSharedPreferences("virus_scan", 0);
        long lastCheckTime = sharedPreferences == null ? 0 : sharedPreferences.getLong("last_check_virus_pattern_update_time", 0);
        // 43200000 ms is 12 hours, and only a past check inside that span suppresses the notice. A
        // last check at now minus 5 hours returns here, while now minus 13 hours, a stored 0, or a
        // time later than now all notify.
        if (currentTimeMillis > lastCheckTime && currentTimeMillis - lastCheckTime < 43200000) {
            log.debug("has checked virus pattern within 12 hours, no need to notify");
            return;
        }
        NotificationHelper notificationHelper = NotificationHelper.getInstance(context);
        new VirusDbUpdateNotificationItem(notificationHelper.context, true).show();
    }
}
