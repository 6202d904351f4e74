// Stand-in for the Google Mobile Ads SDK (AdMob), com.google.android.gms.ads.RequestConfiguration:
// settings applied to every request (test device ids). The stand-in serves no ads, so a
// configuration changes nothing it answers.
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

import java.util.List;

public final class RequestConfiguration {
    private RequestConfiguration() {
    }

    public static final class Builder {
        @NonNull
        public Builder setTestDeviceIds(@NonNull List<String> testDeviceIds) {
            // The ids are dropped, unlike the SDK's builder, which keeps them for the built
            // configuration.
            return this;
        }

        @NonNull
        public RequestConfiguration build() {
            return new RequestConfiguration();
        }
    }
}
