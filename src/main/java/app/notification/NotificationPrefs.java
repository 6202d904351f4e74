package app.notification;

import android.content.Context;

import common.PrefStore;
import app.remoteconfig.AppConfig;

/**
 * Notification switches kept in the "notification_reminder" preferences, with remote config used
 * as the default.
 */
public final class NotificationPrefs {

    public static final PrefStore prefs = new PrefStore("notification_reminder");

    /**
     * Is junk clean notification enabled
     *
     * @param context context
     * @return is enabled
     */
    public static boolean isMireRiaNotificationEnabled(Context context) {
        // A stored user choice wins, and without one the remote config value applies, or false
        // when that is missing too.
        return prefs.getBoolean(context, "remind_junk_clean_enabled",
                AppConfig.getInstance().getBoolean("notify", "IsMireRiaNotificationEnabled", false));
    }

    /**
     * Is media compress notification enabled
     *
     * @param context context
     * @return is enabled
     */
    public static boolean isMediaCompressNotificationEnabled(Context context) {
        return prefs.getBoolean(context, "remind_media_compress_enabled",
                AppConfig.getInstance().getBoolean("notify", "IsMediaCompressNotificationEnabled", false));
    }
}
