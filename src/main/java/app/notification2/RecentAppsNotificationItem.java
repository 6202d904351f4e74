/*
 * Recent-apps reminder built on TimedReminder. Its last reminder time is kept under
 * last_remind_recent_apps in the private notification_reminder preferences and is read back
 * through getLastRemindTime for the inherited timing logic. Whether it is on comes from a local
 * switch that falls back to a remote-config value.
 */
package app.notification2;

import android.content.Context;
import android.content.SharedPreferences;

import app.remoteconfig.AppConfig;

import clean.master.antivirus.battery.ora.R;

import reminder.NotificationContent;

public final class RecentAppsNotificationItem extends TimedReminder {

    @Override
    public final boolean isEnabled() {
        // The remote flag is only the default, because a stored remind_recent_apps_enabled value
        // wins. With the remote flag false and nothing stored, the reminder is off. Storing true
        // turns it on whatever the remote value is.
        boolean defaultValue = AppConfig.getInstance().getBoolean("notify",
                "IsRecentAppsNotificationEnabled", false);
        SharedPreferences sharedPreferences = context.getSharedPreferences("notification_reminder", 0);
        return sharedPreferences != null
                ? sharedPreferences.getBoolean("remind_recent_apps_enabled", defaultValue) : defaultValue;
    }

    @Override
    public final long getLastRemindTime() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("notification_reminder", 0);
        return sharedPreferences != null ? sharedPreferences.getLong("last_remind_recent_apps", 0L) : 0L;
    }

    @Override
    public final void setLastRemindTime(long lastRemindTime) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("notification_reminder", 0);
        SharedPreferences.Editor editor = sharedPreferences == null ? null : sharedPreferences.edit();
        // apply updates the in-memory preferences at once and writes to disk asynchronously, so a
        // read straight after this call already sees the new time.
        if (editor != null) {
            editor.putLong("last_remind_recent_apps", lastRemindTime);
            editor.apply();
        }
    }

    @Override
    public final int getNotificationId() {
        return 230408;
    }

    @Override
    public final String getContentType() {
        return "RecentApp";
    }

    @Override
    public final NotificationContent buildNotificationInfo() {
        NotificationContent info = new NotificationContent(
                context.getString(R.string.notification_check_manage_recent_apps_title), "");
        info.buttonText = context.getString(R.string.view);
        info.iconResId = R.drawable.keep_ic_notification_recent_apps;
        info.smallIconResId = 2131232177;
        info.category = "recent_apps";
        return info;
    }

    public RecentAppsNotificationItem(Context context, boolean logShow) {
        super(context, logShow);
    }
}
