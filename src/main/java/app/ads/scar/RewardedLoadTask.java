/*
 * Starts loading one rewarded ad and, once its load listener reports onAdLoaded, stores the ad
 * through the adapter's b.put under the request's placement id. ScarAdAdapter posts this task to
 * the UI thread through ThreadUtils.runOnUiThread.
 */
package app.ads.scar;

import scarads.ScarRewardedAd;

import scarcommon.ScarAdRequest;
import scarcommon.ScarLoadListener;

public final class RewardedLoadTask implements Runnable {
    public final ScarAdAdapter adapter;
    public final ScarRewardedAd ad;
    public final ScarAdRequest request;

    public RewardedLoadTask(ScarAdAdapter scarAdAdapter, ScarRewardedAd rewardedAd, ScarAdRequest adRequest) {
        this.adapter = scarAdAdapter;
        this.ad = rewardedAd;
        this.request = adRequest;
    }

    @Override
    public final void run() {
        // Only the successful-load callback is overridden, so nothing is stored for any other
        // outcome.
        ScarLoadListener loadListener = new ScarLoadListener() {
            @Override
            public final void onAdLoaded() {
                RewardedLoadTask rewardedLoadTask = RewardedLoadTask.this;
                // Keep the loaded ad under its placement id.
                rewardedLoadTask.adapter.b.put(rewardedLoadTask.request.placementId, rewardedLoadTask.ad);
            }
        };
        this.ad.loadAd(loadListener);
    }
}
