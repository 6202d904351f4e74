/*
 * Builds and loads rewarded ads in a and interstitial ads in b. Each ad is created from the
 * context, the request, the QueryInfo kept in queryInfoHolder under the request's placement id,
 * and the inherited d. A listener wrapping the caller's handler is attached, then a load task is
 * posted to the UI thread, and that task stores the ad once it has loaded.
 */
package app.ads.scar;

import android.content.Context;

import com.google.android.gms.ads.query.QueryInfo;
import com.unity3d.scar.adapter.common.h_2;
import com.unity3d.services.ads.gmascar.handlers.ScarInterstitialAdHandler;
import com.unity3d.services.ads.gmascar.handlers.ScarRewardedAdHandler;

import scarads.ScarInterstitialAd;
import scarads.ScarInterstitialAdListener;
import scarads.ScarRewardedAd;
import scarads.ScarRewardedAdListener;

import scarcommon.ScarAdRequest;

import scarsignals.QueryInfoStore;

import threads.ThreadUtils;

public final class ScarAdAdapter extends h_2 {
    public QueryInfoStore queryInfoHolder;

    @Override
    public final void a(Context context, ScarAdRequest request, ScarRewardedAdHandler scarRewardedAdHandler) {
        // The QueryInfo for this placement must already be in queryInfoHolder, and the same
        // placementId later keys the loaded ad in b.
        QueryInfo queryInfo = (QueryInfo) this.queryInfoHolder.queryInfoMap.get(request.placementId);
        ScarRewardedAd rewardedAd = new ScarRewardedAd(context, request, queryInfo, this.d);
        rewardedAd.adListener = new ScarRewardedAdListener(scarRewardedAdHandler, rewardedAd);
        ThreadUtils.runOnUiThread(new RewardedLoadTask(this, rewardedAd, request));
    }

    @Override
    public final void b(Context context, ScarAdRequest request, ScarInterstitialAdHandler scarInterstitialAdHandler) {
        QueryInfo queryInfo = (QueryInfo) this.queryInfoHolder.queryInfoMap.get(request.placementId);
        ScarInterstitialAd interstitialAd = new ScarInterstitialAd(context, request, queryInfo, this.d);
        // The listener is attached before the load task is posted, so it is in place when loading
        // begins.
        interstitialAd.adListener = new ScarInterstitialAdListener(scarInterstitialAdHandler, interstitialAd);
        ThreadUtils.runOnUiThread(new InterstitialLoadTask(this, interstitialAd, request));
    }

    public ScarAdAdapter(com.unity3d.scar.adapter.common.c adsHandler) {
        super(adsHandler);
    }
}
