// Stand-in for the Vungle SDK, the play callback of com.vungle.ads.NativeAd (binary name
// NativeAd$adPlayCallback$1): its steps, run by the app's dispatchers, pass a native ad's events
// to the ad's listener.
package com.vungle.ads;

public final class NativeAd$adPlayCallback$1 {
    private NativeAd$adPlayCallback$1() {
    }

    /** The ad was shown (impression). */
    public static void a(NativeAd ad) {
        if (ad.adListener != null) {
            ad.adListener.onAdImpression(ad);
        }
    }

    /** Showing the ad failed. */
    public static void b(NativeAd ad, VungleError error) {
        if (ad.adListener != null) {
            ad.adListener.onAdFailedToPlay(ad, error);
        }
    }

    /** The ad sent the user out of the app. */
    public static void e(NativeAd ad) {
        if (ad.adListener != null) {
            ad.adListener.onAdLeftApplication(ad);
        }
    }

    /** The ad started. */
    public static void f(NativeAd ad) {
        if (ad.adListener != null) {
            ad.adListener.onAdStart(ad);
        }
    }
}
