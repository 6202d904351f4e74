/*
 * Builds an AdRequest from the rewarded ad's configured ad string and starts the load. It
 * registers a callback that, once loading succeeds, puts the ad into the adapter's b, keyed by the
 * placement id.
 */
package app.ads3;

import com.google.android.gms.ads.AdRequest;

import adcommon.AdLoadCallback;
import adcommon.AdPlacement;
import scarads.ScarRewardedAd;

public final class RewardedLoadTask implements Runnable {
    public final ScarAdapter adapter;
    public final AdPlacement listener;
    public final ScarRewardedAd ad;

    public RewardedLoadTask(final ScarAdapter adapter, final ScarRewardedAd ad, AdPlacement adPlacement) {
        this.adapter = adapter;
        this.ad = ad;
        listener = adPlacement;
    }

    @Override
    public void run() {
        final AdLoadCallback callback = new AdLoadCallback() {
            @Override
            public void onAdLoaded() {
                adapter.b.put(listener.placementId, ad);
            }
        };
        String adString = ad.config.adString;
        AdRequest request = ad.requestFactory.createBuilder().setAdString(adString).build();
        // Set before load is called, so the ad's listener already holds the callback when loading
        // begins.
        ad.adListener.loadCallback = callback;
        ad.load(request, callback);
    }
}
