// Stand-in for the Google Mobile Ads SDK (AdMob), com.google.android.gms.ads.AdLoadCallback: the
// callback of a full-screen ad load. NoFill posts the stand-in's one answer to it.
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(@NonNull AdT ad) {
    }

    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
    }
}
