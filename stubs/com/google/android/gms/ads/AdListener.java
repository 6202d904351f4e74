// Stand-in for the Google Mobile Ads SDK (AdMob), com.google.android.gms.ads.AdListener: the events
// of a banner or native ad load. The stand-in only ever calls onAdFailedToLoad (no fill).
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
    }

    public void onAdImpression() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
