// Stand-in for the Vungle SDK, com.vungle.ads.BaseFullscreenAd: an interstitial or rewarded ad
// (see BaseAd: it never gets a creative here).
package com.vungle.ads;

import android.content.Context;

public abstract class BaseFullscreenAd extends BaseAd {
    protected BaseFullscreenAd(Context context, String placementId) {
        super(context, placementId);
    }
}
