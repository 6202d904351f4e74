// Stand-in for the Vungle SDK, the play callback of com.vungle.ads.BaseFullscreenAd (binary name
// BaseFullscreenAd$play$1): its steps, run by the app's dispatchers, pass each playback event of a
// full-screen ad to the ad's listener.
package com.vungle.ads;

public final class BaseFullscreenAd$play$1 {
    private BaseFullscreenAd$play$1() {
    }

    /** Playback failed. */
    public static void a(BaseFullscreenAd ad, VungleError error) {
        if (ad.adListener != null) {
            ad.adListener.onAdFailedToPlay(ad, error);
        }
    }

    /** Playback started. */
    public static void b(BaseFullscreenAd ad) {
        if (ad.adListener != null) {
            ad.adListener.onAdStart(ad);
        }
    }

    /** The ad was shown (impression). */
    public static void e(BaseFullscreenAd ad) {
        if (ad.adListener != null) {
            ad.adListener.onAdImpression(ad);
        }
    }

    /** Playback ended. */
    public static void g(BaseFullscreenAd ad) {
        if (ad.adListener != null) {
            ad.adListener.onAdEnd(ad);
        }
    }
}
