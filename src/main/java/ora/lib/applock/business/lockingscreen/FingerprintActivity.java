/*
 * Short-lived activity that starts fingerprint recognition through LockManagerProvider with a
 * FingerprintAuthCallback, both on creation and when a new intent reaches the running instance.
 * Results go to the screen found through the static fingerprintCallback, not to this activity. Any
 * touch finishes it, and below API 28 it finishes itself 100 ms after starting.
 */
package ora.lib.applock.business.lockingscreen;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;

import app.base.BaseActivity;

import lockcore.LockManagerProvider;

import logging.CrashReporter;
import logging.Logger2;

public class FingerprintActivity extends BaseActivity {

    /**
     * Set to the first activity that starts recognition; later ones leave it unchanged.
     */
    public static FingerprintActivity instance;
    /**
     * Read by FingerprintAuthCallback on each result, which casts it to
     * FingerprintCallbackAdapter.
     */
    public static FingerprintCallback fingerprintCallback;

    public static final Logger2 log = Logger2.forClass(FingerprintActivity.class);

    public interface FingerprintCallback {
    }


    @Override
    public final void finish() {
        log.debug("==> finish");

        // A failure while finishing is logged and reported instead of thrown.
        try {
            overridePendingTransition(0, 0);
            super.finish();
        } catch (Exception e) {
            log.error(null, e);
            CrashReporter.getInstance().report(e);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        log.debug("====> onCreate");
        startFingerprintIdentify();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        log.debug("====> onNewIntent");
        startFingerprintIdentify();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        finish();
        return super.onTouchEvent(event);
    }

    public final void startFingerprintIdentify() {
        log.debug("====> startIdentify");

        LockManagerProvider.getInstance(this).startIdentify(new FingerprintAuthCallback());

        if (instance == null) {
            instance = this;
        }

        if (Build.VERSION.SDK_INT < 28) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    FingerprintActivity.this.finish();
                }
            }, 100L);
        }
    }
}
