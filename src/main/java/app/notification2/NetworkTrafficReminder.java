/*
 * Network traffic check notification. On top of TimedReminder's checks, it waits a day after the
 * last network traffic scan, stored as last_network_traffic_scan_time in the network_traffic
 * preferences. It keeps its own last remind time under last_remind_network_traffic. The enable
 * switch is a local preference that falls back to a remote config flag.
 */
package app.notification2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Html;

import androidx.annotation.NonNull;

import clean.master.antivirus.battery.ora.R;

import reminder.NotificationContent;

import app.remoteconfig.AppConfig;

public final class NetworkTrafficReminder extends TimedReminder {

    public NetworkTrafficReminder(
            final @NonNull Context context, final boolean cancelOldNotification) {
        super(context, cancelOldNotification);
    }

    public boolean shouldShow() {
        boolean b = false;
        if (!super.shouldShow()) {
            return false;
        }
        final long n = 24L * 3600 * 1000;
        final long n2 = System.currentTimeMillis();
        final SharedPreferences
                sharedPreferences =
                context.getSharedPreferences("network_traffic", 0);
        long long1;
        if (sharedPreferences == null) {
            long1 = 0L;
        } else {
            long1 = sharedPreferences.getLong("last_network_traffic_scan_time", 0L);
        }
        final long n3 = n2 - long1;
        boolean b2 = true;
        // Blocks only for a gap strictly between 0 and 86400000. A scan 5 hours ago (18000000)
        // suppresses the reminder; no recorded scan (0) or a future scan time lets it through.
        if (n3 > 0L && n3 < n) {
            b2 = false;
        }
        if (b2) {
            b = true;
        }
        return b;
    }

    public int getNotificationId() {
        return 230406;
    }

    @Override
    @NonNull
    public String getContentType() {
        return "NetworkTraffic";
    }

    public NotificationContent buildNotificationInfo() {
        final Context context = this.context;
        final NotificationContent t = new NotificationContent(
                Html.fromHtml(
                        context.getResources().getString(
                                R.string.notification_title_network_traffic)),
                context.getString(
                        R.string.notification_desc_network_traffic));
        t.buttonText = context.getString(R.string.btn_notification_check);
        t.iconResId = R.drawable.keep_img_notification_network_traffic_logo;
        t.smallIconResId = 2131232173;
        t.category = "network_traffic";
        return t;
    }

    public long getLastRemindTime() {
        final SharedPreferences
                sharedPreferences =
                context.getSharedPreferences("notification_reminder", 0);
        long long1;
        if (sharedPreferences != null) {
            // Default 0 reads as never reminded, which passes the interval test.
            long1 = sharedPreferences.getLong("last_remind_network_traffic", 0L);
        } else {
            long1 = 0L;
        }
        return long1;
    }

    public boolean isEnabled() {
        final boolean b = AppConfig.getInstance().getBoolean("notify",
                "IsNetworkTrafficNotificationEnabled", false);
        final SharedPreferences
                sharedPreferences =
                context.getSharedPreferences("notification_reminder", 0);
        boolean b2;
        if (sharedPreferences != null) {
            // A stored user value overrides the remote config default, which is false when the key
            // is absent.
            b2 = sharedPreferences.getBoolean("remind_network_traffic_enabled", b);
        } else {
            b2 = b;
        }
        return b2;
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
            edit.putLong("last_remind_network_traffic", n);
            // apply writes to disk asynchronously, but the in-memory preferences already hold the
            // new time for the next shouldShow.
            edit.apply();
        }
    }
}
