/*
 * Video-compression reminder built on TimedReminder, sharing the media-compress enable switch with
 * the photo-compression reminder. Its last reminder time lives under last_remind_video_compressor
 * in the notification_reminder preferences. shouldShow adds a one-day quiet period after the time
 * stored under last_enter_video_compress_time in the video_compress preferences.
 */
package app.notification2;

import android.content.Context;
import android.content.SharedPreferences;

import app.notification.NotificationPrefs;

import clean.master.antivirus.battery.ora.R;

import reminder.NotificationContent;

import logging.Logger2;

public final class VideoCompressNotificationItem extends TimedReminder {
    public static final Logger2 logger = new Logger2("VideoCompressorNotificationRemindItem");

    @Override
    public final boolean isEnabled() {
        return NotificationPrefs.isMediaCompressNotificationEnabled(context);
    }

    @Override
    public final boolean shouldShow() {
        // The inherited check comes first. A failure is logged and returns at once, so the
        // video_compress preferences are read only when the inherited conditions pass.
        if (!super.shouldShow()) {
            logger.debug("Shouldn't remind because of min remind interval of the remind of video compress.");
            return false;
        }

        long now = System.currentTimeMillis();
        SharedPreferences sharedPreferences = context.getSharedPreferences("video_compress", 0);
        long lastCompressTime = sharedPreferences == null ? 0L
                : sharedPreferences.getLong("last_enter_video_compress_time", 0L);
        // The reminder is blocked only when the interval falls strictly between 0 and 86,400,000
        // ms. A value stored 12 hours ago gives 43,200,000 and suppresses the reminder. An absent
        // value (0) gives roughly the full current epoch time and allows it, and a negative
        // interval from a future timestamp allows it too.
        long interval = now - lastCompressTime;
        if (interval > 0L && interval < 86400000L) {
            logger.debug("Shouldn't remind because of min clean interval of the last entered video compress.");
            return false;
        }

        return true;
    }

    @Override
    public final long getLastRemindTime() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("notification_reminder", 0);
        return sharedPreferences != null ? sharedPreferences.getLong("last_remind_video_compressor", 0L) : 0L;
    }

    @Override
    public final void setLastRemindTime(long lastRemindTime) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("notification_reminder", 0);
        SharedPreferences.Editor editor = sharedPreferences == null ? null : sharedPreferences.edit();
        if (editor != null) {
            editor.putLong("last_remind_video_compressor", lastRemindTime);
            editor.apply();
        }
    }

    @Override
    public final int getNotificationId() {
        return 230409;
    }

    @Override
    public final String getContentType() {
        return "VideoCompress";
    }

    @Override
    public final NotificationContent buildNotificationInfo() {
        // Only a title is given, and the description is left empty.
        NotificationContent info = new NotificationContent(
                context.getString(R.string.desc_video_compress), "");
        info.buttonText = context.getString(R.string.th_try);
        info.iconResId = R.drawable.keep_ic_notification_video_compressor;
        info.smallIconResId = 2131232182;
        info.category = "video_compress";
        return info;
    }

    public VideoCompressNotificationItem(Context context, boolean logShow) {
        super(context, logShow);
    }
}
