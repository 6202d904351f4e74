/*
 * Adds rate limiting to NotificationReminder. shouldShow requires the reminder to be enabled, a
 * remote-configured wait since install (five minutes by default) and a per-type interval since the
 * last showing. show, which subclasses cannot override, saves the time after each successful post
 * through the abstract remind-time accessors.
 */
package app.notification2;

import android.content.Context;

import androidx.annotation.NonNull;

import app.core2.ScanTimeUtil;

import app.remoteconfig.AppConfig;

public abstract class TimedReminder extends NotificationReminder {

    public TimedReminder(
            final @NonNull Context context,
            final boolean cancelOldNotification) {
        super(context, cancelOldNotification);
    }

    @Override
    public boolean shouldShow() {
        if (!isEnabled()) {
            return false;
        }
        final long n = System.currentTimeMillis() -
                ScanTimeUtil.getInstallTime(context);
        final AppConfig config = AppConfig.getInstance();
        if (n < config.getLong(300000L, "FirstNotifyIntervalSinceInstall")) {
            return false;
        }
        final long remindInterval = getRemindInterval();
        // A configured interval of zero or less turns the reminder off.
        if (remindInterval <= 0L) {
            return false;
        }
        final long currentTimeMillis = System.currentTimeMillis();
        final long lastRemindTime = getLastRemindTime();
        // A last time in the future, such as after the clock is set back, allows showing. With the
        // default 86400000 interval and a showing 86400001 ms ago, the gap exceeds the interval
        // and the reminder shows again.
        return currentTimeMillis < lastRemindTime ||
                currentTimeMillis - lastRemindTime > remindInterval;
    }

    @Override
    public final boolean show() {
        final boolean show = super.show();
        if (show) {
            setLastRemindTime(System.currentTimeMillis());
        }
        return show;
    }

    public long getRemindInterval() {
        return AppConfig.getInstance()
                .getLong(86400000L, "NotificationRemindIntervalOfEachType");
    }

    public abstract long getLastRemindTime();

    public abstract void setLastRemindTime(long n);
}
