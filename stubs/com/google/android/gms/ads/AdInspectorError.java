// Stand-in for the Google Mobile Ads SDK (AdMob), com.google.android.gms.ads.AdInspectorError: why
// the ad inspector closed. The stand-in has no inspector, so it always fails to load.
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

public final class AdInspectorError extends AdError {
    public static final int ERROR_CODE_FAILED_TO_LOAD = 1;

    public AdInspectorError(int code, @NonNull String message, @NonNull String domain) {
        super(code, message, domain);
    }
}
