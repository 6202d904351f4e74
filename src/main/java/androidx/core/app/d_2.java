/*
 * Builds the PendingIntent that starts intent as a service, choosing a foreground-service start
 * from API 26.
 */
package androidx.core.app;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * PendingIntent helpers.
 */
public final class d_2 {
    private d_2() {
    }

    /**
     * The PendingIntent that starts intent as a foreground service (as a plain service before
     * Android 8), for an exact alarm to fire.
     */
    public static PendingIntent f(Context context, Intent intent) {
        // UPDATE_CURRENT puts the new extras into a matching existing PendingIntent; IMMUTABLE
        // stops the sender from filling the intent in.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        if (Build.VERSION.SDK_INT >= 26) {
            // Request code 0 is fixed, so intents equal under filterEquals share one
            // PendingIntent.
            return PendingIntent.getForegroundService(context, 0, intent, flags);
        }
        return PendingIntent.getService(context, 0, intent, flags);
    }
}
