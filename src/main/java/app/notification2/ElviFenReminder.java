/*
 * Big files cleanup notification. Besides the TimedReminder checks, it stays silent for 24 hours
 * after the user last entered the big files screen, read from last_entered_big_files_time in the
 * big_files preferences. It saves its own last showing under last_remind_big_files_time. It shares
 * its enable switch with MireRiaReminder through NotificationPrefs.isMireRiaNotificationEnabled,
 * so turning that off silences both.
 */
package app.notification2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;

import androidx.annotation.NonNull;

import clean.master.antivirus.battery.ora.R;

import app.notification.NotificationPrefs;

import logging.Logger2;

import reminder.NotificationContent;

public final class ElviFenReminder extends TimedReminder {

    public static final Logger2 LOG =
            new Logger2("ElviFenNotificationRemindItem");

    public ElviFenReminder(
            final @NonNull Context context,
            final boolean cancelOldNotification) {
        super(context, cancelOldNotification);
    }

    @Override
    public boolean shouldShow() {
        boolean b = false;
        if (!super.shouldShow()) {
            ElviFenReminder.LOG
                    .debug(
                            "Shouldn't remind because of min remind interval of the remind of ElviFen.");
            return false;
        }
        // One day in milliseconds, 86400000.
        final long n = 24L * 3600 * 1000;
        final long n2 = System.currentTimeMillis();
        final SharedPreferences
                sharedPreferences =
                context.getSharedPreferences("big_files", 0);
        long long1;
        if (sharedPreferences == null) {
            long1 = 0L;
        } else {
            long1 = sharedPreferences.getLong("last_entered_big_files_time", 0L);
        }
        final long n3 = n2 - long1;
        boolean b2 = true;
        // Only a gap strictly between 0 and one day blocks. Entering 3 hours ago gives 10800000
        // and suppresses the reminder; never entering (stored 0) gives the whole current time and
        // passes; a stored time in the future gives a negative gap and also passes.
        if (n3 > 0L && n3 < n) {
            ElviFenReminder.LOG.debug(
                    "Shouldn't remind because of min clean interval of the last entered ElviFen.");
            b2 = false;
        }
        if (b2) {
            b = true;
        }
        return b;
    }

    @Override
    public int getNotificationId() {
        return 230308;
    }

    @Override
    public @NonNull String getContentType() {
        return "ElviFen";
    }

    public NotificationContent buildNotificationInfo() {
        final Context context = this.context;
        // The title is parsed as HTML; category big_files is sent to LandingActivity as
        // to_feature.
        final NotificationContent t = new NotificationContent(
                Html.fromHtml(
                        context.getResources().getString(
                                R.string.notification_title_big_files)),
                context.getString(R.string.notification_desc_big_files));
        t.buttonText = context.getString(R.string.btn_notification_clean);
        t.iconResId = R.drawable.keep_img_notification_big_files_logo;
        t.smallIconResId = 2131232165;
        t.category = "big_files";
        return t;
    }

    public long getLastRemindTime() {
        final SharedPreferences
                sharedPreferences =
                context.getSharedPreferences("notification_reminder", 0);
        long long1;
        if (sharedPreferences != null) {
            // Default 0 means never reminded, so TimedReminder's interval test passes.
            long1 = sharedPreferences.getLong("last_remind_big_files_time", 0L);
        } else {
            long1 = 0L;
        }
        return long1;
    }

    public boolean isEnabled() {
        return NotificationPrefs.isMireRiaNotificationEnabled(context);
    }

    public void setLastRemindTime(final long n) {
        final SharedPreferences
                sharedPreferences =
                context.getSharedPreferences("notification_reminder", 0);
        SharedPreferences.Editor edit;
        if (sharedPreferences == null) {
            edit = null;
        } else {
            edit = sharedPreferences.edit();
        }
        if (edit != null) {
            edit.putLong("last_remind_big_files_time", n);
            edit.apply();
        }
    }
}
