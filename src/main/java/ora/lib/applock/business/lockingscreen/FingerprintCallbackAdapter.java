/*
 * Carries the locking screen that fingerprint results are passed to; it only stores the screen
 * given at construction.
 */
package ora.lib.applock.business.lockingscreen;

/**
 * The locking screen that fingerprint results started through FingerprintActivity are delivered to
 * (FingerprintAuthCallback reads it from FingerprintActivity.fingerprintCallback).
 */
public final class FingerprintCallbackAdapter implements FingerprintActivity.FingerprintCallback {
    public final AppLockingActivity screen;

    public FingerprintCallbackAdapter(AppLockingActivity screen) {
        this.screen = screen;
    }
}
