// Stand-in for the Unity Ads SDK, com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler: the
// Unity-side receiver of a SCAR (AdMob-through-Unity) interstitial ad's events. Unity Ads
// is not present, so no handler is ever made; the app's SCAR adapter only passes the type through.
package com.unity3d.services.ads.gmascar.handlers;

public final class ScarInterstitialAdHandler {
    private ScarInterstitialAdHandler() {
    }
}
