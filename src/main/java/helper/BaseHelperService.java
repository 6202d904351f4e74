/*
 * Subclasses supply the notification id and the service to promote, and onStartCommand runs the
 * whole sequence in one pass before stopping itself. Both startForeground calls use the same
 * Notification object and id, so stopForeground(true) on the helper removes that shared
 * notification.
 */
package helper;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import clean.master.antivirus.battery.ora.R;

/**
 * Helper of a long-running service (up to API 24): puts that service and itself in the foreground
 * under the same notification id, then leaves the foreground with the notification and stops, so
 * the service keeps its foreground priority without a notification shown.
 */
public abstract class BaseHelperService extends Service {

    /** The notification id both services use. */
    public abstract int getServiceId();

    /** The running service to keep in the foreground, or null when it is not running. */
    public abstract Service getService();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service is only ever started, never bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Service service = getService();
        if (service != null) {
            Notification notification = new NotificationCompat.Builder(this, "")
                    .setSmallIcon(R.drawable.ic_launcher_big)
                    .build();
            // The target is promoted first, so it already holds foreground state before the helper
            // takes the notification away.
            service.startForeground(getServiceId(), notification);
            startForeground(getServiceId(), notification);
            stopForeground(true);
        }
        // This runs whether or not the target service existed. START_NOT_STICKY keeps the system
        // from restarting the helper after it is killed.
        stopSelf();
        return START_NOT_STICKY;
    }
}
