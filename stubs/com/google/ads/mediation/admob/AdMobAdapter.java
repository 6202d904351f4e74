// Stand-in for the Google Mobile Ads SDK (AdMob), com.google.ads.mediation.admob.AdMobAdapter: the
// class an AdRequest keys AdMob's own network extras by. Only its class object is used.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
