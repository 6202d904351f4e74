/*
 * Takes the final result of a rewarded interstitial waterfall and updates the shared state of
 * MaxRewardedInterstitialAdProvider. On success it stores the ad and records when it loaded; on
 * failure it clears the loading flag and asks the retry helper to run doLoadAd again.
 */
package ads.max;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import logging.Logger2;

public final class ProviderAdLoadCallback extends RewardedInterstitialAdLoadCallback {
    public final MaxRewardedInterstitialAdProvider provider;

    public ProviderAdLoadCallback(MaxRewardedInterstitialAdProvider maxRewardedInterstitialAdProvider) {
        this.provider = maxRewardedInterstitialAdProvider;
    }

    @Override
    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        Logger2 logger2 = MaxRewardedInterstitialAdProvider.LOG;
        logger2.error("==> onAdLoadFailed, errCode: " + loadAdError.getCode() + ", msg: " + loadAdError.getMessage() + ", retried: " + ((long) this.provider.loadRetrier.retriedTimes), (Throwable) null);
        // Cleared before scheduling, so the retried doLoadAd is not rejected by its
        // already-loading check.
        this.provider.loading = false;
        // doLoadAd is retried instead of loadAd, so the retry count is not reset between attempts.
        this.provider.loadRetrier.scheduleRetry(() -> provider.doLoadAd());
    }

    @Override
    public void onAdLoaded(@NonNull RewardedInterstitialAd rewardedInterstitialAd) {
        MaxRewardedInterstitialAdProvider.LOG.debug("==> onAdLoaded");
        MaxRewardedInterstitialAdProvider maxRewardedInterstitialAdProvider = this.provider;
        maxRewardedInterstitialAdProvider.rewardedAd = rewardedInterstitialAd;
        maxRewardedInterstitialAdProvider.loadRetrier.reset();
        MaxRewardedInterstitialAdProvider maxRewardedInterstitialAdProvider2 = this.provider;
        maxRewardedInterstitialAdProvider2.loading = false;
        // This time starts the four-hour window in which doLoadAd skips reloading.
        maxRewardedInterstitialAdProvider2.lastLoadTime = SystemClock.elapsedRealtime();
    }
}
