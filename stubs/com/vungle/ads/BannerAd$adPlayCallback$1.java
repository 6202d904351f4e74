// Stand-in for the Vungle SDK, the play callback of com.vungle.ads.BannerAd (binary name
// BannerAd$adPlayCallback$1): its steps, run by the app's dispatchers, pass a banner's playback
// events to the banner's listener.
package com.vungle.ads;

public final class BannerAd$adPlayCallback$1 {
    private BannerAd$adPlayCallback$1() {
    }

    /** The banner was shown (impression). */
    public static void c(BannerAd ad) {
        if (ad.adListener != null) {
            ad.adListener.onAdImpression(ad);
        }
    }

    /** The banner started. */
    public static void f(BannerAd ad) {
        if (ad.adListener != null) {
            ad.adListener.onAdStart(ad);
        }
    }
}
