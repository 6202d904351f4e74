/*
 * Runs the daily app-usage report when its broadcast arrives. A null intent or a disabled daily
 * report ends it early. Otherwise the diary controller handles the report first, and then a
 * reminder is built on the notification helper's context and shown through showIfEnabled.
 */
package ora.lib.appdiary.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.diary.DiaryNotifications;

import diarycontrol.AppDiaryController;

import logging.Logger2;

import app.notification.NotificationHelper;

import app.notification2.AppDiaryReminder;

public class AppDiaryNotificationReceiver extends BroadcastReceiver {

    public static final Logger2 log = new Logger2("AppDiaryNotificationReceiver");

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        log.debug("==> onReceive");
        if (!DiaryNotifications.isDailyReportEnabled(context)) {
            log.debug("daily report not enabled");
            return;
        }

        AppDiaryController.getInstance(context).handleDailyReport();

        NotificationHelper notificationHelper = NotificationHelper.getInstance(context);
        new AppDiaryReminder(notificationHelper.context, true).showIfEnabled();
    }
}
