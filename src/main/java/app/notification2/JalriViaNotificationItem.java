/*
 * Photo-compression reminder built on TimedReminder. It keeps its last reminder time under its own
 * key in the private notification_reminder preferences, and builds a notification that offers to
 * compress photos. shouldShow adds a one-day quiet period after the last photo compression, read
 * from the photo_compressor preferences, on top of the inherited check. It is switched on by the
 * same media-compress check that the video-compress reminder uses.
 */
package app.notification2;

import android.content.Context;
import android.content.SharedPreferences;

import app.notification.NotificationPrefs;

import clean.master.antivirus.battery.ora.R;

import reminder.NotificationContent;

import logging.Logger2;

public final class JalriViaNotificationItem extends TimedReminder {
    public static final Logger2 logger = new Logger2("PhotoCompressorNotificationRemindItem");

    @Override
    public final boolean isEnabled() {
        return NotificationPrefs.isMediaCompressNotificationEnabled(context);
    }

    @Override
    public final boolean shouldShow() {
        // The inherited check runs first and short-circuits, so the compress time is only looked
        // up when the base conditions already allow a reminder.
        if (!super.shouldShow()) {
            logger.debug("Shouldn't remind because of min remind interval of the remind of photo compress.");
            return false;
        }
        long now = System.currentTimeMillis();
        SharedPreferences sharedPreferences = context.getSharedPreferences("photo_compressor", 0);
        long lastCompressTime = sharedPreferences == null ? 0L
                : sharedPreferences.getLong("current_last_photo_compress_time", 0L);
        // The reminder is suppressed only when the last compression lies within the past day. A
        // compression three hours ago gives 10,800,000 ms, which is below 86,400,000, so there is
        // no reminder. A stored 0 (never compressed) gives a huge interval and passes. A time
        // ahead of the clock gives a negative interval, which also passes.
        long interval = now - lastCompressTime;
        if (interval > 0L && interval < 86400000L) {
            logger.debug("Shouldn't remind because of min clean interval of the last compress time.");
            return false;
        }

        return true;
    }

    @Override
    public final long getLastRemindTime() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("notification_reminder", 0);
        return sharedPreferences != null ? sharedPreferences.getLong("last_remind_photo_compressor", 0L) : 0L;
    }

    @Override
    public final void setLastRemindTime(long lastRemindTime) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("notification_reminder", 0);
        SharedPreferences.Editor editor = sharedPreferences == null ? null : sharedPreferences.edit();
        if (editor != null) {
            editor.putLong("last_remind_photo_compressor", lastRemindTime);
            editor.apply();
        }
    }

    @Override
    public final int getNotificationId() {
        return 230410;
    }

    @Override
    public final String getContentType() {
        return "JalriVia";
    }

    @Override
    public final NotificationContent buildNotificationInfo() {
        NotificationContent info = new NotificationContent(context.getString(R.string.compress_photos_to_save_space), "");
        info.buttonText = context.getString(R.string.th_try);
        info.iconResId = R.drawable.keep_ic_notification_photo_compressor;
        info.smallIconResId = 2131232175;
        info.category = "photo_compress";
        return info;
    }

    public JalriViaNotificationItem(Context context, boolean logShow) {
        super(context, logShow);
    }
}
