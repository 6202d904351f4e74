/*
 * Base activity for app-lock screens that asks for the lock again when the user returns to a
 * screen. The "disable_lock" intent extra turns every lock step off for that one instance.
 * Otherwise needToLock survives recreation through the saved state. onStart shows the lock screen
 * while it is set, and onStop schedules a delayed TaskRunnable unless the activity is finishing or
 * passLockForNextStop was set.
 */
package ora.lib.applock.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import presenter.DeveloperPresenter;

import app.lock.AppLockManager;

import app.base.BaseActivity;

import permissionguide.TaskRunnable;

import logging.Logger2;

public abstract class BaseLockActivity<P extends DeveloperPresenter> extends BaseActivity<P> {
    public static final Logger2 LOG = Logger2.forClass(BaseLockActivity.class);
    /**
     * Static, so it is shared by every instance of every subclass. While true, onStart neither
     * shows the lock screen nor keeps a pending needToLock.
     */
    public static boolean skipLockCheck = false;
    /**
     * Static elapsed-realtime value of the latest onStart of any lock-enabled instance. The clock
     * is monotonic, so wall-clock changes do not move it.
     */
    public static long lastStartTime = 0;
    public boolean disableLock = false;

    public boolean needToLock = false;
    /**
     * One-shot: onStop consumes it and resets it, so only the very next stop skips the delayed
     * lock task.
     */
    public boolean passLockForNextStop = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            disableLock = intent.getBooleanExtra("disable_lock", false);
        }
        // The intent extra is read first because it decides whether the saved flag is restored at
        // all. A disabled instance keeps needToLock false, matching onSaveInstanceState, which
        // writes nothing for it.
        if (savedInstanceState != null && !disableLock) {
            needToLock = savedInstanceState.getBoolean("NEED_TO_LOCK", false);
        }
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        if (!disableLock) {
            outState.putBoolean("NEED_TO_LOCK", needToLock);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();

        if (disableLock) {
            return;
        }

        // Recorded before the lock check, and only for lock-enabled instances.
        lastStartTime = SystemClock.elapsedRealtime();

        LOG.debug("onStart, class: " + getClass());

        if (!skipLockCheck && needToLock) {
            AppLockManager.showLockScreen(this, 4, null, false, false, false);
        }

        // With the check skipped, a pending lock request is dropped rather than kept for the next
        // start.
        if (skipLockCheck) {
            if (needToLock) {
                needToLock = false;
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();

        if (disableLock) {
            return;
        }

        LOG.debug("onStop, class: " + getClass());

        // A finishing activity is leaving for good, so no lock is scheduled for it.
        if (isFinishing()) {
            return;
        }

        if (passLockForNextStop) {
            passLockForNextStop = false;
            LOG.debug("mPassLockForNextStop is true, don't lock");
            return;
        }

        // Ask for the lock again once the activity has been left in the background (TaskRunnable 14:
        // unless another screen of the app started meanwhile)
        new Handler().postDelayed(new TaskRunnable(this, 14), 500);
    }
}
