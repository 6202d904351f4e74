/*
 * Each result looks up FingerprintActivity.fingerprintCallback when it arrives, casts it to
 * FingerprintCallbackAdapter, and acts on that adapter's AppLockingActivity. A failure shakes the
 * locking view, a success runs the screen's onPatternPassed, and error 1 shows a fading message
 * inside the screen's layout.
 */
package ora.lib.applock.business.lockingscreen;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import clean.master.antivirus.battery.ora.R;

import fingerprint.FingerprintAuthListener;

/**
 * Sends fingerprint results to the locking screen set on the shared callback; results are dropped
 * while it is null.
 */
public final class FingerprintAuthCallback implements FingerprintAuthListener {
    @Override
    public final void onAuthFailed() {
        final FingerprintActivity.FingerprintCallback fingerprintCallback = FingerprintActivity.fingerprintCallback;
        if (fingerprintCallback != null) {
            // The cast throws ClassCastException if the shared callback is any other
            // FingerprintCallback implementation.
            final AppLockingActivity screen = ((FingerprintCallbackAdapter) fingerprintCallback).screen;
            AppLockingActivity.log.debug("==> onAuthFailed");
            screen.lockingView.shake();
        }
    }

    @Override
    public final void onAuthError(final int errorId) {
        final FingerprintActivity.FingerprintCallback fingerprintCallback = FingerprintActivity.fingerprintCallback;
        if (fingerprintCallback != null) {
            final AppLockingActivity screen = ((FingerprintCallbackAdapter) fingerprintCallback).screen;
            AppLockingActivity.log.debug("==> onAuthSuccess, errorId: " + errorId);
            // Error id 1 is too many attempts; only that shows a message, and only when the screen
            // has a content view.
            if (errorId == 1) {
                final String string = screen.getString(R.string.toast_try_too_many_with_fingerprint);
                final ViewGroup rootView = screen.findViewById(android.R.id.content);
                if (rootView != null) {
                    View viewById;
                    // The message view is looked up by its id, and it is inflated and added to the
                    // content root only when that lookup finds nothing.
                    if ((viewById = rootView.findViewById(R.id.fingerprint_toast)) == null) {
                        viewById = LayoutInflater.from(screen).inflate(R.layout.view_fingerprint_toast, null);
                        rootView.addView(viewById);
                    }
                    ((TextView) viewById.findViewById(com.bytedance.R.id.text)).setText(string);
                    // Alpha is reset to 1 on each error, then after a 2000 ms delay it fades to 0
                    // over 1000 ms. The text stays fully visible for 2 s and is gone by 3 s, while
                    // the view stays attached.
                    viewById.setAlpha(1.0f);
                    viewById.animate().alpha(0.0f).setDuration(1000L).setStartDelay(2000L);
                }
            }
        }
    }

    @Override
    public final void onAuthSuccess() {
        final FingerprintActivity.FingerprintCallback fingerprintCallback = FingerprintActivity.fingerprintCallback;
        if (fingerprintCallback != null) {
            final AppLockingActivity screen = ((FingerprintCallbackAdapter) fingerprintCallback).screen;
            AppLockingActivity.log.debug("==> onAuthSuccess");
            // Takes the same route as a correct pattern: the screen finishes and posts the unlock
            // event for its package.
            screen.lockingCallback.onPatternPassed();
        }
    }
}
