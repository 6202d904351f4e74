// Stand-in for the Google Mobile Ads SDK (AdMob), com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback:
// the callback of InterstitialAd.load (the stand-in only ever reports "no fill").
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
