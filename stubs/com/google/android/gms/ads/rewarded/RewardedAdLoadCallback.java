// Stand-in for the Google Mobile Ads SDK (AdMob), com.google.android.gms.ads.rewarded.RewardedAdLoadCallback:
// the callback of RewardedAd.load (the stand-in only ever reports "no fill").
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class RewardedAdLoadCallback extends AdLoadCallback<RewardedAd> {
}
