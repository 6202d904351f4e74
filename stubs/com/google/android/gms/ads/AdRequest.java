// Stand-in for the Google Mobile Ads SDK (AdMob), com.google.android.gms.ads.AdRequest: the request
// passed to a load. The stand-in serves no ads, so the extras a request carries are not kept.
package com.google.android.gms.ads;

import android.os.Bundle;

import androidx.annotation.NonNull;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    protected AdRequest(@NonNull Builder builder) {
    }

    public static class Builder {
        @NonNull
        public Builder addNetworkExtrasBundle(@NonNull Class<?> adapterClass, @NonNull Bundle networkExtras) {
            // The extras are discarded, whereas the SDK attaches them to the request for that
            // adapter.
            return this;
        }

        @NonNull
        public Builder setAdString(@NonNull String adString) {
            return this;
        }

        @NonNull
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
