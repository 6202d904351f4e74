/*
 * Implements LockingScreenDisplay for app lock. showForPackage starts AppLockingActivity with the
 * package and the stored disguise flag. dismiss and destroy post EventBus events, which a running
 * locking screen answers by finishing or by restarting fingerprint recognition. isShowing reads
 * the activity's static flag. The context field must be set before showForPackage, which builds
 * and starts the intent with it.
 */
package ora.lib.applock.business.lockingscreen;

import android.content.Context;
import android.content.Intent;

import com.safedk.android.utils.Logger;

import app.applock.LockingScreenDisplay;

import logging.Logger2;

import org.greenrobot.eventbus.EventBus;

public final class AppLockingScreenController implements LockingScreenDisplay {
    public static final Logger2 log = Logger2.forClass(AppLockingScreenController.class);

    public Context context;
    public boolean disguiseLockMode;

    @Override
    public final void showForPackage(String packageName) {
        log.debug("==> showLockingScreen, packageName: " + packageName);

        Intent activityIntent = new Intent(context, AppLockingActivity.class);
        // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK, which is required when starting an activity
        // from a non-activity context.
        activityIntent.addFlags(268435456);
        activityIntent.putExtra("package_name", packageName);
        activityIntent.putExtra("disguise_lock_mode_enabled", disguiseLockMode);
        startActivityLogged(context, activityIntent);
    }

    @Override
    public final void dismiss() {
        log.debug("==> dismissLockingScreen");
        EventBus.getDefault().post(new DismissLockingScreenEvent());
    }

    @Override
    public final void setDisguiseLockMode(boolean disguiseLockMode) {
        this.disguiseLockMode = disguiseLockMode;
    }

    /**
     * Releases nothing here; it only posts the event that makes a running locking screen start
     * fingerprint recognition again.
     */
    @Override
    public final void destroy() {
        EventBus.getDefault().post(new ReInitFingerprintEvent());
    }

    @Override
    public final boolean isShowing() {
        return AppLockingActivity.isLockingScreenShowing;
    }

    // Starts the activity through the SafeDK logging wrapper; a null intent is ignored.
    public static void startActivityLogged(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    public static final class DismissLockingScreenEvent {
    }

    public static final class ReInitFingerprintEvent {
    }
}
