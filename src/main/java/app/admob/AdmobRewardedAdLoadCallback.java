/*
 * Takes the result of a rewarded-ad request started by AdmobRewardedAdProvider.doLoadAd and writes
 * it back into that provider's fields. On failure it clears the ad and the loading flag and asks
 * RetryHelper to run doLoadAd again. On success it stores the ad, resets the retry count and
 * clears the loading flag.
 */
package app.admob;

import androidx.annotation.NonNull;

import com.velvotra.core.AdsManager.AdEventListener;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.ArrayList;

public final class AdmobRewardedAdLoadCallback extends RewardedAdLoadCallback {
    public final AdmobRewardedAdProvider provider;

    public AdmobRewardedAdLoadCallback(AdmobRewardedAdProvider admobRewardedAdProvider) {
        this.provider = admobRewardedAdProvider;
    }

    @Override
    public final void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        AdmobRewardedAdProvider.LOG.error("==> onAdFailedToLoad, errorCode: " + loadAdError.getCode() + ", msg: " + loadAdError.getMessage(), null);
        AdmobRewardedAdProvider admobRewardedAdProvider = this.provider;
        admobRewardedAdProvider.rewardedAd = null;
        // The loading flag must be false before the retry, or the retried doLoadAd would stop at
        // its already-loading guard.
        admobRewardedAdProvider.loading = false;
        admobRewardedAdProvider.retryHelper.retry(() -> admobRewardedAdProvider.doLoadAd());
    }

    @Override
    public final void onAdLoaded(@NonNull RewardedAd rewardedAd) {
        AdmobRewardedAdProvider.LOG.debug("==> onAdLoaded");
        AdmobRewardedAdProvider admobRewardedAdProvider = this.provider;
        admobRewardedAdProvider.rewardedAd = rewardedAd;
        // A later failure then starts counting retries from zero.
        admobRewardedAdProvider.retryHelper.reset();
        admobRewardedAdProvider.loading = false;
        // This is the holder the provider received in its constructor.
        ArrayList arrayList = admobRewardedAdProvider.callbacks.items;
        if (arrayList.isEmpty()) {
            return;
        }
        // No listener callback is invoked on load; each entry is only dereferenced
        for (AdEventListener listener : (ArrayList<AdEventListener>) arrayList) {
            listener.getClass();
        }
    }
}
