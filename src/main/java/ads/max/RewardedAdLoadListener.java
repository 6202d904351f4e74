/*
 * Handles load results for the rewarded ad started by RewardedAdProvider.doLoadAd; the ad itself
 * stays on the provider's rewardedAd field. Success resets the retry helper and clears the loading
 * flag. Failure clears the flag and schedules doLoadAd again through the retry helper.
 */
package ads.max;

import androidx.annotation.NonNull;

import com.velvotra.core.AdsManager;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

import java.util.ArrayList;

public final class RewardedAdLoadListener extends RewardedAdProvider.RewardedAdListenerAdapter {

    public final RewardedAdProvider provider;

    public RewardedAdLoadListener(final RewardedAdProvider provider) {
        this.provider = provider;
    }

    @Override
    public final void onAdLoaded(final @NonNull MaxAd maxAd) {
        RewardedAdProvider.logger.debug("==> onRewardedAdLoadSuccess");
        provider.retryScheduler.reset();
        provider.loading = false;

        ArrayList<AdsManager.AdEventListener> adEventListeners = provider.adManager.items;
        if (!adEventListeners.isEmpty()) {
            for (AdsManager.AdEventListener pendingAdEventListener : adEventListeners) {
                pendingAdEventListener.getClass();
            }
        }
    }

    @Override
    public final void onAdLoadFailed(final @NonNull String s, final @NonNull MaxError maxError) {
        RewardedAdProvider.logger.debug("==> onRewardedAdLoadFailure, errorCode: " + maxError.getCode() + ", msg: " + maxError.getMessage());
        // Loading must be false before the retry runs, or doLoadAd would stop at its
        // already-loading guard.
        provider.loading = false;
        provider.retryScheduler.scheduleRetry(() -> provider.doLoadAd());
    }
}
