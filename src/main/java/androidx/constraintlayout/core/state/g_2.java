package androidx.constraintlayout.core.state;

import app.core.ForegroundServiceStarter;
import app.core2.StoragePermissionUtil;
import app.toolbar2.AppContextHolder;
import common.AppContext;

/**
 * One instance serves each interface listed; the int a says which caller built it (21: the
 * usage-access watch of the permission guide, 22: the toolbar service start of the main screen,
 * 23: the exact-alarm watch of the app diary's alarm dialog, 28: the notification-access watch of
 * the bind-notification dialog).
 */
public final class g_2 implements ForegroundServiceStarter.StartResultCallback,
        StoragePermissionUtil.UsageConditionChecker {
    // Selects which of the bundled callback bodies runs.
    public final int a;

    public g_2(int i) {
        a = i;
    }

    /**
     * Case 21: the usage-access condition the permission watch waits for; 23: exact alarms allowed;
     * 28: notification access.
     */
    @Override
    public boolean isConditionMet() {
        if (a == 28) {
            return StoragePermissionUtil.isNotificationAccessGranted(AppContext.context);
        }
        if (a == 23) {
            return android.os.Build.VERSION.SDK_INT < 31
                    || ((android.app.AlarmManager) AppContext.context.getSystemService(android.content.Context.ALARM_SERVICE)).canScheduleExactAlarms();
        }
        return StoragePermissionUtil.isUsageAccessGranted(AppContext.context);
    }

    /** Case 22: the result of starting the toolbar service when the app opens. */
    @Override
    public void onResult(boolean z) {
        String message = "startToolbarServiceOnAppOpenIfNeeded, success: " + z;
        AppContextHolder.logger.debug(message);
    }
}
