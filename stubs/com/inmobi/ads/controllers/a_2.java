// Stand-in for the InMobi SDK, com.inmobi.ads.controllers.a_2: InMobi's ad-unit controller. l() gives
// the tag the controller logs under (see com.inmobi.media.c5_2).
package com.inmobi.ads.controllers;

public class a_2 {
    public static final String TAG = "InMobiAdUnit";

    public static String l() {
        return TAG;
    }
}
