/*
 * Battery status notification built from a status code passed in by the caller. It relies on
 * TimedReminder for the enable, since-install and per-type interval checks and adds its own
 * five-minute install delay. It records its last showing under last_remind_battery_info in the
 * notification_reminder preferences, which TimedReminder.show writes and shouldShow reads. Whether
 * it is on comes from a local preference whose default is a remote config flag.
 */
package app.notification2;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import app.core2.ScanTimeUtil;

import clean.master.antivirus.battery.ora.R;

import reminder.NotificationContent;

import app.remoteconfig.AppConfig;

public final class BatteryInfoReminder extends TimedReminder {

    /**
     * 1 gives the charging-full title and 2 the draining title; any other value makes
     * buildNotificationInfo return null, and nothing is shown.
     */
    public final int status;

    public BatteryInfoReminder(
            final @NonNull Context context, final int status) {
        // Always cancels the previous notification with the same id before posting.
        super(context, true);
        this.status = status;
    }

    @Override
    public boolean shouldShow() {
        // Adds a fixed 300000 ms (five minute) gap after install on top of the checks in
        // TimedReminder.
        return super.shouldShow() && System.currentTimeMillis() -
                ScanTimeUtil.getInstallTime(context) >= 300000L;
    }

    @Override
    public int getNotificationId() {
        return 230613;
    }

    @NonNull
    @Override
    public String getContentType() {
        return "BatteryInfo";
    }

    @Override
    public NotificationContent buildNotificationInfo() {
        final Context context = this.context;
        final int status = this.status;
        String line;
        if (status != 1) {
            if (status != 2) {
                // A null result makes show return false, so no remind time is saved and a later
                // check can try again.
                return null;
            }
            line = context.getResources().getString(
                    R.string.battery_info_notification_title_draining);
        } else {
            line = context.getResources().getString(
                    R.string.battery_info_notification_title_charging_full);
        }
        final String line2 = context.getResources().getString(
                R.string.battery_info_notification_comment_common);
        final NotificationContent t = new NotificationContent(line, line2);
        t.buttonText = context.getString(R.string.check);
        t.iconResId = R.drawable.keep_ic_notification_battery_info;
        t.smallIconResId = 2131232164;
        t.category = "battery_info";
        return t;
    }

    @Override
    public long getLastRemindTime() {
        final SharedPreferences
                sharedPreferences =
                context.getSharedPreferences("notification_reminder", 0);
        long long1;
        if (sharedPreferences != null) {
            // Yields 0 when nothing is stored, which TimedReminder treats as a showing long ago,
            // so the interval does not block the first reminder.
            long1 = sharedPreferences.getLong("last_remind_battery_info", 0L);
        } else {
            long1 = 0L;
        }
        return long1;
    }

    @Override
    public boolean isEnabled() {
        final boolean b = AppConfig.getInstance()
                .getBoolean("notify", "IsBatteryNotificationEnabled",
                        false);
        final SharedPreferences
                sharedPreferences =
                context.getSharedPreferences("notification_reminder", 0);
        boolean b2;
        if (sharedPreferences != null) {
            // The stored user choice wins; if it was never written, the remote config flag
            // decides, defaulting to false.
            b2 = sharedPreferences.getBoolean("remind_battery_info_enabled", b);
        } else {
            b2 = b;
        }
        return b2;
    }

    @Override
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
            edit.putLong("last_remind_battery_info", n);
            edit.apply();
        }
    }
}
