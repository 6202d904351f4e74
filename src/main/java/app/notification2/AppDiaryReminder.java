/*
 * Posts the daily app diary notification when DiaryNotifications reports the daily report as
 * enabled. It extends NotificationReminder directly, so there is no minimum interval between
 * showings and shouldShow is just isEnabled.
 */
package app.notification2;

import android.content.Context;
import android.text.Html;

import androidx.annotation.NonNull;

import app.diary.DiaryNotifications;

import clean.master.antivirus.battery.ora.R;

import reminder.NotificationContent;

public final class AppDiaryReminder extends NotificationReminder {

    public AppDiaryReminder(
            final @NonNull Context context,
            final boolean cancelOldNotification) {
        super(context, cancelOldNotification);
    }

    public int getNotificationId() {
        return 190307;
    }

    @Override
    public @NonNull String getContentType() {
        return "AppDiary";
    }

    public boolean isEnabled() {
        return DiaryNotifications.isDailyReportEnabled(context);
    }

    /**
     * The title is parsed as HTML so markup in the string resource is rendered. Category app_diary
     * becomes the to_feature extra that LandingActivity receives on tap.
     */
    public NotificationContent buildNotificationInfo() {
        final Context context = this.context;
        final NotificationContent t = new NotificationContent(
                Html.fromHtml(
                        context.getResources().getString(
                                R.string.app_diary_notification_text)),
                context.getResources().getString(R.string.slogan_app_diary));
        t.buttonText = context.getResources().getString(R.string.view);
        t.iconResId = R.drawable.keep_ic_notification_app_diary;
        t.smallIconResId = 2131232160;
        t.category = "app_diary";
        return t;
    }
}
