// Stand-in for the Google Mobile Ads SDK (AdMob), com.google.android.gms.ads.FullScreenContentCallback:
// the events of showing a full-screen ad. Never called here, since no ad ever loads.
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

public abstract class FullScreenContentCallback {
    public void onAdClicked() {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
    }

    public void onAdImpression() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
