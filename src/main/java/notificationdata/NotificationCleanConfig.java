/*
 * Reads and writes a single boolean flag in private preferences, shared by every caller through
 * the same file and key.
 */
package notificationdata;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The notification cleaner's on/off switch, kept in the "notification_clean" preferences.
 */
public final class NotificationCleanConfig {

    public static boolean isEnabled(Context context) {
        SharedPreferences sp = context.getSharedPreferences("notification_clean", Context.MODE_PRIVATE);
        // Nothing stored yet reads as off.
        return sp != null && sp.getBoolean("notification_clean_enabled", false);
    }

    public static void setEnabled(Context context, boolean enabled) {
        SharedPreferences sp = context.getSharedPreferences("notification_clean", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp == null ? null : sp.edit();
        if (editor != null) {
            editor.putBoolean("notification_clean_enabled", enabled);
            // apply() updates the in-memory preferences at once and writes to disk later, so an
            // isEnabled call right after already sees the new value.
            editor.apply();
        }
    }
}
