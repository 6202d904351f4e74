/*
 * Takes the result of a rewarded interstitial request started by
 * AdmobRewardedInterstitialAdProvider.doLoadAd and writes it into that provider's
 * rewardedInterstitialAd, loading and retryHelper fields. On failure it clears the cached ad and
 * the loading flag, then hands doLoadAd to RetryHelper for another attempt. On success it stores
 * the ad, resets the retry count and clears the loading flag.
 */
package app.admob;

import androidx.annotation.NonNull;

import com.velvotra.core.AdsManager.AdEventListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import java.util.ArrayList;

public final class AdmobRewardedInterstitialAdLoadCallback extends RewardedInterstitialAdLoadCallback {
    public final AdmobRewardedInterstitialAdProvider provider;

    public AdmobRewardedInterstitialAdLoadCallback(AdmobRewardedInterstitialAdProvider admobRewardedInterstitialAdProvider) {
        this.provider = admobRewardedInterstitialAdProvider;
    }

    @Override
    public final void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        AdmobRewardedInterstitialAdProvider.LOG.error("==> onAdFailedToLoad, errorCode: " + loadAdError.getCode() + ", msg: " + loadAdError.getMessage(), null);
        AdmobRewardedInterstitialAdProvider admobRewardedInterstitialAdProvider = this.provider;
        // A failed load leaves the provider with no cached ad, so resume6 and loadAd will try
        // again.
        admobRewardedInterstitialAdProvider.rewardedInterstitialAd = null;
        // The flag must be false before the retry, or the retried doLoadAd would stop at its
        // already-loading guard.
        admobRewardedInterstitialAdProvider.loading = false;
        admobRewardedInterstitialAdProvider.retryHelper.retry(() -> admobRewardedInterstitialAdProvider.doLoadAd());
    }

    @Override
    public final void onAdLoaded(@NonNull RewardedInterstitialAd rewardedInterstitialAd) {
        AdmobRewardedInterstitialAdProvider.LOG.debug("==> onAdLoaded");
        AdmobRewardedInterstitialAdProvider admobRewardedInterstitialAdProvider = this.provider;
        admobRewardedInterstitialAdProvider.rewardedInterstitialAd = rewardedInterstitialAd;
        // A later failure then starts counting retries from zero, not from the count that led up
        // to this success.
        admobRewardedInterstitialAdProvider.retryHelper.reset();
        admobRewardedInterstitialAdProvider.loading = false;
        // This is the holder the provider received in its constructor, shared with whoever created
        // the provider.
        ArrayList arrayList = admobRewardedInterstitialAdProvider.callbacks.items;
        if (arrayList.isEmpty()) {
            return;
        }
        // No listener callback is invoked on load; each entry is only dereferenced
        for (AdEventListener listener : (ArrayList<AdEventListener>) arrayList) {
            listener.getClass();
        }
    }
}
