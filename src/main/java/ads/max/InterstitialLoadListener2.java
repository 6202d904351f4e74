/*
 * Receives load results for the interstitial that InterstitialAdProvider.loadInterstitial creates,
 * and clears the provider's loading flag on both outcomes. Success resets the retry count. Failure
 * asks the retry helper to schedule another loadInterstitial call, which goes through every load
 * guard again.
 */
package ads.max;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

public final class InterstitialLoadListener2 extends InterstitialAdProvider.EmptyDisplayAdListener {
    public final InterstitialAdProvider provider;

    public InterstitialLoadListener2(InterstitialAdProvider provider) {
        this.provider = provider;
    }

    @Override
    public final void onAdLoaded(@NonNull MaxAd maxAd) {
        InterstitialAdProvider.logger.debug("==> onInterstitialLoaded");
        provider.retryHelper.reset();
        provider.loading = false;
    }

    @Override
    public final void onAdLoadFailed(@NonNull String adUnitId, @NonNull MaxError maxError) {
        InterstitialAdProvider.logger.error("==> onInterstitialFailed, errorCode: " + maxError.getCode() + ", message: " + maxError.getMessage() + ", retried: " + provider.retryHelper.retriedTimes, null);
        // The flag is cleared before the retry is scheduled, because the retried loadInterstitial
        // would otherwise stop at its loading guard.
        provider.loading = false;
        provider.retryHelper.scheduleRetry(() -> provider.loadInterstitial());
    }
}
