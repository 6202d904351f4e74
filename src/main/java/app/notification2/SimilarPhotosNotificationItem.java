/*
 * Similar-photos reminder built on TimedReminder. It stores its last reminder time under
 * last_remind_similar_photos_time in the notification_reminder preferences. shouldShow adds a
 * one-day quiet period after the time stored under last_entered_similar_photos_time in the
 * similar_photo preferences. It shares its enable switch with the screenshot-clean reminder, and
 * its title is an HTML resource rendered with Html.fromHtml.
 */
package app.notification2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;

import app.notification.NotificationPrefs;

import clean.master.antivirus.battery.ora.R;

import reminder.NotificationContent;

import logging.Logger2;

public final class SimilarPhotosNotificationItem extends TimedReminder {
    public static final Logger2 logger = new Logger2(
            "SimilarPhotosNotificationRemindItem");

    @Override
    public final boolean isEnabled() {
        return NotificationPrefs.isMireRiaNotificationEnabled(context);
    }

    @Override
    public final boolean shouldShow() {
        // When the inherited check fails, the method logs the reason and returns before reading
        // the similar_photo preferences.
        if (!super.shouldShow()) {
            logger.debug("Shouldn't remind because of min remind interval of the remind of SimilarPhotos.");
            return false;
        }
        long now = System.currentTimeMillis();
        SharedPreferences sharedPreferences = context.getSharedPreferences("similar_photo", 0);
        long lastEnterAlvaVelTime = sharedPreferences == null ? 0L
                : sharedPreferences.getLong("last_entered_similar_photos_time", 0L);
        // A stored time 20 hours ago gives 72,000,000 ms, which is inside the day, so there is no
        // reminder. A time 30 hours ago gives 108,000,000 ms and passes. A missing value (0) or a
        // timestamp ahead of the clock (negative interval) never blocks the reminder.
        long interval = now - lastEnterAlvaVelTime;
        if (interval > 0L && interval < 86400000L) {
            logger.debug("Shouldn't remind because of min clean interval of the last entered SimilarPhotos.");
            return false;
        }

        return true;
    }

    @Override
    public final long getLastRemindTime() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("notification_reminder", 0);
        return sharedPreferences != null ? sharedPreferences.getLong("last_remind_similar_photos_time", 0L) : 0L;
    }

    @Override
    public final void setLastRemindTime(long lastRemindTime) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("notification_reminder", 0);
        SharedPreferences.Editor editor = sharedPreferences == null ? null : sharedPreferences.edit();
        if (editor != null) {
            editor.putLong("last_remind_similar_photos_time", lastRemindTime);
            editor.apply();
        }
    }

    @Override
    public final int getNotificationId() {
        return 230309;
    }

    @Override
    public final String getContentType() {
        return "SimilarPhotos";
    }

    @Override
    public final NotificationContent buildNotificationInfo() {
        // Html.fromHtml turns markup in the title resource into styled spans, so the title is a
        // Spanned rather than a plain String.
        NotificationContent info = new NotificationContent(Html.fromHtml(context.getResources()
                .getString(R.string.notification_title_similar_photos)),
                context.getString(R.string.notification_desc_similar_photos));
        info.buttonText = context.getString(R.string.btn_notification_clean);
        info.iconResId = R.drawable.keep_img_notification_similar_photos_logo;
        info.smallIconResId = 2131232180;
        info.category = "similar_photos";
        return info;
    }

    public SimilarPhotosNotificationItem(Context context, boolean logShow) {
        super(context, logShow);
    }
}
