/*
 * Walks a list of ad unit ids one at a time for a single rewarded interstitial load, and keeps its
 * position in the shared LoadRequestState. Each failure moves to the next id and starts a new
 * load. The first success, or the failure of the last id, is passed to the state's own callback.
 * The index lives in the state rather than in this object, so every callback in the chain sees the
 * same position.
 */
package ads.max;

import ads.max.MaxRewardedInterstitialAdProvider.LoadRequestState;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import logging.Logger2;

public final class LineItemLoadCallback extends RewardedInterstitialAdLoadCallback {
    public final LoadRequestState state;

    public LineItemLoadCallback(LoadRequestState loadRequestState) {
        this.state = loadRequestState;
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        Logger2 logger2 = MaxRewardedInterstitialAdProvider.LOG;
        logger2.error("==> [LoadRewardedInterstitialAdCallback], onRewardedInterstitialAdFailedToLoad, errCode: " + loadAdError.getCode() + ", msg: " + loadAdError.getMessage(), (Throwable) null);
        LoadRequestState loadRequestState = this.state;
        // Fall through to the next ad unit until all have been tried
        if (++loadRequestState.lineItemIndex < loadRequestState.adUnitIds.length) {
            logger2.debug("Load next line item, index: " + loadRequestState.lineItemIndex);
            // A new callback is built for each attempt, but all of them share one state object, so
            // the index keeps advancing across attempts.
            RewardedInterstitialAd.load(loadRequestState.context, loadRequestState.adUnitIds[loadRequestState.lineItemIndex], loadRequestState.adRequest, new LineItemLoadCallback(loadRequestState));
            return;
        }
        logger2.warn("All line items tried and failed");
        // With three ids, a failure at index 2 raises the index to 3, which is not below 3, so the
        // chain stops. Resetting to 0 leaves the state ready for another pass, and only the last
        // error reaches the callback.
        loadRequestState.lineItemIndex = 0;
        loadRequestState.callback.onAdFailedToLoad(loadAdError);
    }

    @Override
    public void onAdLoaded(@NonNull RewardedInterstitialAd rewardedInterstitialAd) {
        MaxRewardedInterstitialAdProvider.LOG.debug("==> [LoadRewardedInterstitialAdCallback], onRewardedInterstitialAdLoaded");
        LoadRequestState loadRequestState = this.state;
        // The index is reset on success as well, so the state never keeps a position after the
        // chain ends.
        loadRequestState.lineItemIndex = 0;
        loadRequestState.callback.onAdLoaded(rewardedInterstitialAd);
    }
}
