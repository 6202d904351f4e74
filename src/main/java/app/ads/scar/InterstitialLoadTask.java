/*
 * Starts loading one interstitial ad and, when its load listener reports onAdLoaded, stores the ad
 * through the adapter's b.put under the request's placement id. ScarAdAdapter posts this task with
 * ThreadUtils.runOnUiThread, so loadAd is called on the UI thread.
 */
package app.ads.scar;

import scarads.ScarInterstitialAd;

import scarcommon.ScarAdRequest;
import scarcommon.ScarLoadListener;

public final class InterstitialLoadTask implements Runnable {
    public final ScarAdAdapter adapter;
    public final ScarInterstitialAd ad;
    public final ScarAdRequest request;

    public InterstitialLoadTask(ScarAdAdapter scarAdAdapter, ScarInterstitialAd interstitialAd, ScarAdRequest adRequest) {
        this.adapter = scarAdAdapter;
        this.ad = interstitialAd;
        this.request = adRequest;
    }

    @Override
    public final void run() {
        // Only onAdLoaded is overridden here, so no other load outcome puts the ad into b.
        ScarLoadListener loadListener = new ScarLoadListener() {
            @Override
            public final void onAdLoaded() {
                InterstitialLoadTask interstitialLoadTask = InterstitialLoadTask.this;
                // Keep the loaded ad under its placement id.
                interstitialLoadTask.adapter.b.put(interstitialLoadTask.request.placementId, interstitialLoadTask.ad);
            }
        };
        this.ad.loadAd(loadListener);
    }
}
