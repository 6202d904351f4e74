/*
 * Screenshot-clean reminder built on TimedReminder. It is switched on by the same
 * NotificationPrefs check as the similar-photos reminder, and its last reminder time is kept under
 * last_remind_screenshot_clean in the notification_reminder preferences. It overrides
 * getRemindInterval rather than adding its own quiet period, and shouldShow adds an install-age
 * condition.
 */
package app.notification2;

import android.content.Context;
import android.content.SharedPreferences;

import app.notification.NotificationPrefs;

import clean.master.antivirus.battery.ora.R;

import reminder.NotificationContent;

import app.core2.ScanTimeUtil;

/**
 * Screenshot-clean reminder, shown at most every three days and not in the first day after
 * install.
 */
public final class ScreenshotCleanNotificationItem extends TimedReminder {
    @Override
    public final boolean isEnabled() {
        return NotificationPrefs.isMireRiaNotificationEnabled(context);
    }

    @Override
    public final boolean shouldShow() {
        // The inherited check has to pass first. After that, the result depends only on install
        // age, and exactly 86,400,000 ms since install already counts because the comparison is
        // >=.
        if (!super.shouldShow()) {
            return false;
        }

        // at least one day since install
        return System.currentTimeMillis() - ScanTimeUtil.getInstallTime(context) >= 86400000L;
    }

    @Override
    public final long getLastRemindTime() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("notification_reminder", 0);
        return sharedPreferences != null ? sharedPreferences.getLong("last_remind_screenshot_clean", 0L) : 0L;
    }

    @Override
    public final long getRemindInterval() {
        // This is 3 × 24 × 60 × 60 × 1000 ms, that is three days.
        return 259200000L;
    }

    @Override
    public final void setLastRemindTime(long lastRemindTime) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("notification_reminder", 0);
        SharedPreferences.Editor editor = sharedPreferences == null ? null : sharedPreferences.edit();
        if (editor != null) {
            editor.putLong("last_remind_screenshot_clean", lastRemindTime);
            editor.apply();
        }
    }

    @Override
    public final int getNotificationId() {
        return 230407;
    }

    @Override
    public final String getContentType() {
        return "ScreenshotClean";
    }

    @Override
    public final NotificationContent buildNotificationInfo() {
        // Unlike most items, this one fills both the title and the description.
        // getResources().getString returns the same string that context.getString would.
        NotificationContent info = new NotificationContent(context.getResources()
                .getString(R.string.notification_title_screenshot_clean),
                context.getString(R.string.notification_desc_screenshot_clean));
        info.buttonText = context.getString(R.string.btn_notification_check);
        info.iconResId = R.drawable.keep_ic_notification_screenshot_clean;
        info.smallIconResId = 2131232179;
        info.category = "screenshot_clean";
        return info;
    }

    public ScreenshotCleanNotificationItem(Context context, boolean logShow) {
        super(context, logShow);
    }
}
