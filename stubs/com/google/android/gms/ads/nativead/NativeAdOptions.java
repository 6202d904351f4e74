// Stand-in for the Google Mobile Ads SDK (AdMob), com.google.android.gms.ads.nativead.NativeAdOptions:
// options of a native ad request (the app sets none).
package com.google.android.gms.ads.nativead;

import androidx.annotation.NonNull;

public final class NativeAdOptions {
    private NativeAdOptions() {
    }

    public static final class Builder {
        @NonNull
        public NativeAdOptions build() {
            // This builder has no setters, unlike the SDK's, so options stay at their defaults.
            return new NativeAdOptions();
        }
    }
}
