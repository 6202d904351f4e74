// Stand-in for the Google Mobile Ads SDK (AdMob), com.google.android.gms.ads.AdFormat: the ad formats
// a signal (QueryInfo) can be generated for.
package com.google.android.gms.ads;

public enum AdFormat {
    BANNER,
    INTERSTITIAL,
    REWARDED,
    REWARDED_INTERSTITIAL,
    NATIVE,
    APP_OPEN_AD
}
