/*
 * getSideMessageType tries the premium offer first, then the notification prompt, and skips each
 * while isWithin says its close time is under a day old. The offer needs a non-pro edition and the
 * remote flag SupportLicenseUpgrade, which defaults to true. The prompt needs notifications to be
 * off for the app.
 */
package codec;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.core.app.NotificationManagerCompat;

import app.core2.ProStatusUtils;
import app.remoteconfig.AppConfig;

/**
 * Picks the side message of the home tab: 0 the premium offer, 1 the ask to allow notifications,
 * -1 none. A message closed by the user stays away for a day (close times in the "main" prefs).
 */
public final class UpcEncoder {
    /**
     * 24 × 60 × 60 × 1000 ms, one day.
     */
    public static final long HIDE_AFTER_CLOSE_MILLIS = 86400000L;

    private UpcEncoder() {
    }

    public static int getSideMessageType(Context context) {
        if (context == null) {
            return -1;
        }
        SharedPreferences prefs = context.getSharedPreferences("main", 0);
        long now = System.currentTimeMillis();
        // 0 means never closed, and isWithin treats 0 as outside the window.
        long premiumClosed = prefs == null ? 0L : prefs.getLong("close_premium_side_message_time", 0L);
        long notificationClosed = prefs == null ? 0L : prefs.getLong("close_enable_notification_side_message_time", 0L);
        // When both messages qualify, the premium offer wins.
        if (!ProStatusUtils.isProEdition(context)
                && AppConfig.getInstance().getBoolean("app", "SupportLicenseUpgrade", true)
                && !isWithin(now, premiumClosed)) {
            return 0;
        }
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()
                && !isWithin(now, notificationClosed)) {
            return 1;
        }
        return -1;
    }

    /** Whether the close time lies less than a day back (a clock set back counts as outside). */
    public static boolean isWithin(long now, long closedTime) {
        long elapsed = now - closedTime;
        // If it was closed 1 h ago, the message is hidden; 25 h ago, it is shown; with a close
        // time after now, elapsed is negative and the message is shown.
        return closedTime > 0 && elapsed >= 0 && elapsed < HIDE_AFTER_CLOSE_MILLIS;
    }
}
