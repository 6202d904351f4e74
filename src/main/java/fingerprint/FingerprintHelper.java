/*
 * Wraps the compat fingerprint manager, built from the application context so the helper does not
 * hold on to the activity that created it.
 */
package fingerprint;

import android.content.Context;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import logging.Logger2;

/**
 * The device's fingerprint reader, for the app lock's fingerprint unlock.
 */
@SuppressWarnings("deprecation")
public final class FingerprintHelper {
    public static final Logger2 LOG = Logger2.forClass(FingerprintHelper.class);

    public final FingerprintManagerCompat fingerprintManager;

    public FingerprintHelper(Context context) {
        this.fingerprintManager = FingerprintManagerCompat.from(context.getApplicationContext());
    }
}
