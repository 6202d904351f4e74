// Stand-in for the Google Mobile Ads SDK (AdMob), com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback:
// the callback of RewardedInterstitialAd.load (the stand-in only ever reports "no fill").
package com.google.android.gms.ads.rewardedinterstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class RewardedInterstitialAdLoadCallback extends AdLoadCallback<RewardedInterstitialAd> {
}
