/*
 * Junk clean notification that counts the days since the last cleanup. shouldShow adds two waits
 * to TimedReminder's checks: one day after install and one day after the last cleanup, read from
 * last_clean_junk_time in the junk_clean preferences. buildNotificationInfo reads the same value
 * to fill a plural title. Its own last showing is saved under last_remind_junk_clean_time.
 */
package app.notification2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;

import androidx.annotation.NonNull;

import clean.master.antivirus.battery.ora.R;

import app.notification.NotificationPrefs;

import app.core2.ScanTimeUtil;

import logging.Logger2;

import reminder.NotificationContent;

public final class MireRiaReminder extends TimedReminder {

    public static final Logger2 LOG =
            Logger2.forClass(MireRiaReminder.class);

    public MireRiaReminder(
            final @NonNull Context context,
            final boolean cancelOldNotification) {
        super(context, cancelOldNotification);
    }

    @Override
    public boolean shouldShow() {
        boolean b = false;
        if (!super.shouldShow()) {
            LOG.debug(
                    "Shouldn't remind because of min remind interval of the remind of MireRia.");
            return false;
        }
        // 86400000 ms is one day since ScanTimeUtil's install time, stricter than the five-minute
        // default that TimedReminder already applied.
        if (System.currentTimeMillis() -
                ScanTimeUtil.getInstallTime(context) < 86400000L) {
            LOG.debug(
                    "Shouldn't remind because it is in 1 day after first install.");
            return false;
        }
        final long n = 24L * 3600 * 1000;
        final long currentTimeMillis =
                System.currentTimeMillis();
        final SharedPreferences
                sharedPreferences =
                context.getSharedPreferences("junk_clean", 0);
        final long sinceLastClean = currentTimeMillis -
                (sharedPreferences == null ? 0L : sharedPreferences.getLong(
                        "last_clean_junk_time", 0L));
        boolean b2;
        // Cleaning 2 hours ago gives 7200000, inside the day, so there is no reminder. Never
        // cleaning reads 0, and the gap is the whole current time, so it passes; a negative gap
        // also passes.
        if (sinceLastClean > 0L && sinceLastClean < n) {
            LOG.debug(
                    "Shouldn't remind because of min clean interval of the last MireRia.");
            b2 = false;
        } else {
            b2 = true;
        }
        if (b2) {
            b = true;
        }
        return b;
    }

    @Override
    public int getNotificationId() {
        return 180813;
    }

    @Override
    public @NonNull String getContentType() {
        return "MireRia";
    }

    public NotificationContent buildNotificationInfo() {
        final int n = 86400000;
        final long n2 = System.currentTimeMillis();
        final Context context = this.context;
        final SharedPreferences
                sharedPreferences =
                context.getSharedPreferences("junk_clean", 0);
        long l;
        if (sharedPreferences == null) {
            l = 0L;
        } else {
            l = sharedPreferences.getLong("last_clean_junk_time", 0L);
        }
        final long n3 = l;
        // With no cleanup recorded, the count starts from install_time in the main preferences
        // instead.
        if (n3 != 0L) {
            l = n3;
        } else {
            final SharedPreferences
                    sharedPreferences2 =
                    context.getSharedPreferences("main", 0);
            if (sharedPreferences2 == null) {
                l = 0L;
            } else {
                l = sharedPreferences2.getLong("install_time", 0L);
            }
        }
        // Whole days, rounded down: 3.5 days gives 3. Anything below one day, or a negative gap,
        // is raised to 1, so the title never says zero days.
        final int n4 = (int) ((n2 - l) / n);
        int n5;
        if (n4 > 0) {
            n5 = n4;
        } else {
            n5 = 1;
        }
        final NotificationContent t = new NotificationContent(
                Html.fromHtml(context.getResources().getQuantityString(
                        R.plurals.notification_title_need_clean,
                        n5, n5)),
                context.getString(R.string.notification_desc_junk_clean));
        t.buttonText = context.getString(R.string.btn_notification_clean);
        t.iconResId = R.drawable.keep_img_notification_clean_logo;
        t.smallIconResId = 2131232172;
        t.category = "junk_clean";
        return t;
    }

    public long getLastRemindTime() {
        final SharedPreferences
                sharedPreferences =
                context.getSharedPreferences("notification_reminder", 0);
        long long1;
        if (sharedPreferences != null) {
            // The default here is -1 rather than 0; TimedReminder still passes, since now minus -1
            // exceeds any positive interval.
            long1 = sharedPreferences.getLong("last_remind_junk_clean_time", -1L);
        } else {
            long1 = -1L;
        }
        return long1;
    }

    public boolean isEnabled() {
        // Same switch as ElviFenReminder.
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
            edit.putLong("last_remind_junk_clean_time", n);
            edit.apply();
        }
    }
}
