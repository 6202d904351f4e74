// Stand-in for the Vungle SDK, com.vungle.ads.BannerAd: a banner of a placement (see BaseAd: it
// never gets a creative here). c(banner, error) is the SDK's load-failure step: it tells the
// banner's listener.
package com.vungle.ads;

import android.content.Context;

public class BannerAd extends BaseAd {
    public BannerAd(Context context, String placementId) {
        super(context, placementId);
    }

    public static void c(BannerAd ad, VungleError error) {
        if (ad.adListener != null) {
            ad.adListener.onAdFailedToLoad(ad, error);
        }
    }
}
