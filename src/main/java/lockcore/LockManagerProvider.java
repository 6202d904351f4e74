/*
 * Runs fingerprint recognition for the lock screens through FingerprintManagerCompat, as a
 * process-wide singleton. startIdentify is synchronized and keeps the current CancellationSignal,
 * so a new call cancels the running recognition before starting its own. Results go to the given
 * FingerprintAuthListener: success, a non-matching finger, or an error reported as 1 for lockout
 * and 2 for anything else.
 */
package lockcore;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import fingerprint.FingerprintAuthListener;
import fingerprint.FingerprintHelper;

/**
 * Fingerprint unlock for the locking screens: one recognition at a time; starting a new one
 * cancels the previous.
 */
@SuppressWarnings("deprecation")
public final class LockManagerProvider {
    @SuppressLint("StaticFieldLeak")
    public static volatile LockManagerProvider instance;

    public final Context context;
    public final FingerprintHelper fingerprintHelper;
    /**
     * The running recognition's signal, or null when none runs or the last start returned early.
     */
    public CancellationSignal cancellationSignal;

    public LockManagerProvider(Context context) {
        this.context = context.getApplicationContext();
        this.fingerprintHelper = new FingerprintHelper(this.context);
    }

    public static LockManagerProvider getInstance(Context context) {
        if (instance == null) {
            synchronized (LockManagerProvider.class) {
                if (instance == null) {
                    instance = new LockManagerProvider(context);
                }
            }
        }
        return instance;
    }

    /**
     * Starts recognition; nothing happens without a reader or an enrolled fingerprint.
     */
    public final synchronized void startIdentify(final FingerprintAuthListener listener) {
        // The old recognition is canceled even when the new one then fails to start.
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
        FingerprintManagerCompat manager = fingerprintHelper.fingerprintManager;
        try {
            // Either check may throw; the exception is logged and recognition is not started.
            if (!manager.isHardwareDetected() || !manager.hasEnrolledFingerprints()) {
                return;
            }
        } catch (Exception e) {
            FingerprintHelper.LOG.error(null, e);
            return;
        }
        // Each call keeps its own signal so its callbacks can tell whether this recognition was
        // replaced.
        final CancellationSignal signal = new CancellationSignal();
        cancellationSignal = signal;
        // No crypto object, no flags and no handler are passed, so callbacks arrive through the
        // manager's default handler.
        manager.authenticate(null, 0, signal, new FingerprintManagerCompat.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errMsgId, CharSequence errString) {
                // Errors after a cancel belong to the recognition that was replaced.
                if (signal.isCanceled()) {
                    return;
                }
                boolean lockedOut = errMsgId == 7 || errMsgId == 9; // FINGERPRINT_ERROR_LOCKOUT(_PERMANENT)
                // The listener gets 1 for either lockout code and 2 for every other error code.
                listener.onAuthError(lockedOut ? 1 : 2);
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult result) {
                listener.onAuthSuccess();
            }

            @Override
            public void onAuthenticationFailed() {
                // A finger that does not match only reports a failure; recognition itself is not
                // stopped here.
                listener.onAuthFailed();
            }
        }, null);
    }
}
