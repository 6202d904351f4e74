/*
 * Lazily created singleton with no state of its own; the check itself is the static canShowNews,
 * which needs no instance.
 */
package scan;

import android.content.Context;
import android.os.PowerManager;

import androidx.core.app.NotificationManagerCompat;

/**
 * Decides when a delayed news notification may be shown: the user allows this app's
 * notifications and is using the device (screen on), so the news is seen when it is posted.
 */
public final class ScanSession {
    public static volatile ScanSession instance;

    public static ScanSession getInstance() {
        if (instance == null) {
            synchronized (ScanSession.class) {
                if (instance == null) {
                    instance = new ScanSession();
                }
            }
        }
        return instance;
    }

    public static boolean canShowNews(Context context) {
        // Notifications turned off for the app rule the news out before the screen state is looked
        // at.
        if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
            return false;
        }
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // With no PowerManager available the screen state cannot be read, so only the notification
        // setting decides.
        return powerManager == null || powerManager.isInteractive();
    }
}
