/*
 * Starts ad loads for rewarded and interstitial placements. Each method creates the ad from the
 * context, placement, this adapter's config and the inherited d. It then attaches a listener that
 * wraps the caller's handler and the new ad, and passes a load task to TaskRunner. That task's
 * success callback stores the loaded ad back in this adapter.
 */
package app.ads3;

import android.content.Context;

import adcommon.AdPlacement;
import adconfig.AdConfig;
import scarads.ScarInterstitialAd;
import scarads.ScarInterstitialAdListener;
import scarads.ScarRewardedAd;
import scarads.ScarRewardedAdListener;
import common.TaskRunner;

import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

public final class ScarAdapter extends com.unity3d.scar.adapter.common.h_2 {
    /**
     * Not set by the constructor, so any ad created before it is assigned receives null.
     */
    public AdConfig config;

    public ScarAdapter(com.unity3d.scar.adapter.common.c config) {
        super(config);
    }

    @Override
    public final void a(Context context, AdPlacement listener, ScarRewardedAdHandler rewarded) {
        final ScarRewardedAd ad = new ScarRewardedAd(context, listener, config, d);
        // The listener must exist before the task runs, because the task writes its load callback
        // into ad.adListener.
        ad.adListener = new ScarRewardedAdListener(rewarded, ad);
        TaskRunner.execute(new RewardedLoadTask(this, ad, listener));
    }

    @Override
    public final void b(Context context, AdPlacement listener, ScarInterstitialAdHandler interstitial) {
        final ScarInterstitialAd ad = new ScarInterstitialAd(context, listener, config, d);
        ad.adListener = new ScarInterstitialAdListener(interstitial, ad);
        TaskRunner.execute(new InterstitialLoadTask(this, ad, listener));
    }
}
