// Stand-in for the Vungle SDK, com.vungle.ads.NativeAd: a native ad of a placement (see BaseAd: it
// never gets a creative here). c(ad, view) is the click handler the SDK sets on the ad's views: it
// reports the click to the ad's listener.
package com.vungle.ads;

import android.content.Context;
import android.view.View;

public class NativeAd extends BaseAd {
    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    public static void c(NativeAd ad, View view) {
        if (ad.adListener != null) {
            ad.adListener.onAdClicked(ad);
        }
    }
}
