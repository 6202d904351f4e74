/*
 * Returns the AppOpsManager mode of the system-alert-window op for uid and package through
 * unsafeCheckOpNoThrow, which exists from API 29.
 */
package android.support.v4.media.session;

import android.app.AppOpsManager;

/**
 * API 29 call of the overlay permission check.
 */
public final class b_2 {
    private b_2() {
    }

    public static int a(AppOpsManager appOps, int uid, String packageName) {
        return appOps.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, uid, packageName);
    }
}
