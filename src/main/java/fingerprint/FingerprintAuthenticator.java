/*
 * Reads the launch extras once in onCreate. Each onResume then shows or hides the fingerprint
 * container and, when fingerprint unlock is on, posts a runnable on the main-thread handler to
 * start recognition. onPause removes that runnable if it is still pending and cancels the
 * provider's cancellation signal, so recognition stops while the screen is hidden. Subclasses
 * supply the container and call onUnlockSucceeded and then finish after a correct code;
 * FingerprintCallback does the same after a recognized finger.
 */
package fingerprint;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import analytics.userid.ActionRunnable2;

import app.base.BaseActivity;

import clean.master.antivirus.battery.ora.R;

import events.UnlockAppSucceedEvent;

import lockcore.AppLockManager;
import lockcore.LockManagerProvider;

import logging.Logger2;

import ora.lib.applock.business.lockingscreen.AppLockingScreenController;
import ora.lib.applock.config.ConfigChangeController;
import ora.lib.applock.ui.activity.AppLockMainActivity;
import ora.lib.applock.ui.activity.BaseLockActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the app-lock confirm screens (pattern, PIN). Started by app.lock.AppLockManager.showLockScreen
 * with the extras "purpose", "package_name" and "cancelable"; offers fingerprint unlock when it is on
 * in the settings and the screen has a fingerprint container.
 */
public abstract class FingerprintAuthenticator extends BaseActivity {
    public static final Logger2 LOG = Logger2.forClass(FingerprintAuthenticator.class);

    /** Unlock opens the app lock main screen. */
    public static final int PURPOSE_OPEN_APP_LOCK = 1;
    /** Unlock stops locking the package in "package_name" (the lock screen's "Do not lock this app"). */
    public static final int PURPOSE_UNLOCK_PACKAGE = 3;
    /** Unlock lets the user back onto the BaseLockActivity screen below. */
    public static final int PURPOSE_RELOCK_SCREEN = 4;

    public int purpose;
    public String packageName;
    public boolean cancelable;
    /**
     * Bound to the main looper, so the posted start runs on the UI thread after the current resume
     * has completed.
     */
    public final Handler fingerprintHandler = new Handler(Looper.getMainLooper());
    /**
     * Kept so onPause can remove the runnable if it has not run yet; null when nothing is pending.
     */
    public ActionRunnable2 startIdentifyRunnable;

    public abstract ViewGroup getFingerprintContainer();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra leaves purpose at 0, which onUnlockSucceeded ignores, and cancelable
            // at true; a null intent instead leaves cancelable at its field default of false.
            purpose = intent.getIntExtra("purpose", 0);
            packageName = intent.getStringExtra("package_name");
            cancelable = intent.getBooleanExtra("cancelable", true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ViewGroup container = getFingerprintContainer();
        SharedPreferences prefs = getSharedPreferences("app_lock", 0);
        // Fingerprint use needs both a container from the subclass and the stored switch; a screen
        // that returns no container never starts recognition.
        boolean enabled = container != null && prefs != null && prefs.getBoolean("fingerprint_unlock_enabled", false);
        if (container != null) {
            container.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
        if (enabled) {
            // A fresh runnable is made on each resume, since onPause clears the previous one.
            startIdentifyRunnable = new ActionRunnable2(this, 8);
            fingerprintHandler.post(startIdentifyRunnable);
        }
    }

    @Override
    public void onPause() {
        if (startIdentifyRunnable != null) {
            fingerprintHandler.removeCallbacks(startIdentifyRunnable);
            startIdentifyRunnable = null;
        }
        // Stops the reader while this screen is not in front.
        LockManagerProvider provider = LockManagerProvider.getInstance(this);
        // Synchronized on the shared provider while reading and clearing its signal; a null signal
        // afterwards means no recognition is left to cancel.
        synchronized (provider) {
            if (provider.cancellationSignal != null) {
                provider.cancellationSignal.cancel();
                provider.cancellationSignal = null;
            }
        }
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // cancelable comes from the launch extra; when it is true the screen closes normally and
        // shows what is below it.
        if (cancelable) {
            super.onBackPressed();
        } else {
            // The screen below must stay locked: leave the app instead of going back to it.
            moveTaskToBack(true);
        }
    }

    /**
     * The code (or fingerprint) was right: does what the purpose asks. The caller finishes the screen.
     */
    public void onUnlockSucceeded() {
        LOG.debug("Unlock succeeded, purpose: " + purpose);
        switch (purpose) {
            case PURPOSE_OPEN_APP_LOCK:
                startActivity(new Intent(this, AppLockMainActivity.class));
                break;
            case PURPOSE_UNLOCK_PACKAGE:
                if (packageName != null) {
                    // delete returns the number of removed rows, so the config change is sent only
                    // when the package was actually locked; both events are posted either way.
                    if (AppLockManager.getInstance(this).lockedAppDao.delete(packageName) > 0) {
                        ConfigChangeController.sendConfigChanged(4, this);
                    }
                    EventBus.getDefault().post(new UnlockAppSucceedEvent(packageName));
                    EventBus.getDefault().post(new AppLockingScreenController.DismissLockingScreenEvent());
                }
                break;
            case PURPOSE_RELOCK_SCREEN:
                // The next onStart of the screen below drops its pending lock request.
                BaseLockActivity.skipLockCheck = true;
                break;
            default:
                break;
        }
    }

    /**
     * Results of the fingerprint recognition started by ActionRunnable2 case 8.
     */
    public static final class FingerprintCallback implements FingerprintAuthListener {
        /**
         * Strong reference to the screen; of the callbacks, only onAuthSuccess checks whether it
         * is already finishing.
         */
        public final FingerprintAuthenticator activity;

        public FingerprintCallback(FingerprintAuthenticator activity) {
            this.activity = activity;
        }

        @Override
        public void onAuthFailed() {
            LOG.debug("Fingerprint not recognized");
            ViewGroup container = activity.getFingerprintContainer();
            if (container != null) {
                // A non-match keeps the screen open and shakes the fingerprint area as feedback;
                // recognition is not restarted here.
                container.startAnimation(android.view.animation.AnimationUtils.loadAnimation(activity, R.anim.shake));
            }
        }

        @Override
        public void onAuthSuccess() {
            // Ignores a late success once the screen is already finishing, so the unlock action
            // does not run twice.
            if (activity.isFinishing()) {
                return;
            }
            // Same order as for a correct code: act on the purpose first, then close this screen.
            activity.onUnlockSucceeded();
            activity.finish();
        }

        @Override
        public void onAuthError(int errorId) {
            // 1: too many attempts, the reader is locked for a while.
            if (errorId == 1) {
                // Other errors, id 2, show nothing.
                Toast.makeText(activity, R.string.toast_try_too_many_with_fingerprint, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
