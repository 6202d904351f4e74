// Stand-in for the Vungle SDK, com.vungle.ads.BaseAd: one ad of a placement and its listener. Vungle
// is not in this build, so an ad never gets a creative: a load ends in onAdFailedToLoad (no fill).
// a(ad, error) and b(ad) are the SDK's load-callback steps that the app's dispatchers run: they hand
// the load result to the ad's listener.
package com.vungle.ads;

import android.content.Context;

public abstract class BaseAd {
    public final Context context;
    public final String placementId;
    public BaseAdListener adListener;

    protected BaseAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    /** Load failed: tells the listener. */
    public static void a(BaseAd ad, VungleError error) {
        BaseAdListener listener = ad.adListener;
        if (listener != null) {
            listener.onAdFailedToLoad(ad, error);
        }
    }

    /** Load succeeded: tells the listener. */
    public static void b(BaseAd ad) {
        BaseAdListener listener = ad.adListener;
        if (listener != null) {
            listener.onAdLoaded(ad);
        }
    }
}
