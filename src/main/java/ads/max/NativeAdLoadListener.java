/*
 * Receives the MAX native loader's callbacks for one NativeAdProvider and writes each result
 * straight into that provider's public fields. A failure clears the cached ad and the loading
 * flag, then hands doLoadAd to the retry scheduler. A success either goes to a waiting
 * NativeAdPresenter popped from the shared PresenterStack, after which the provider empties its
 * slots and starts the next load, or is parked on the provider until show() is called.
 */
package ads.max;

import androidx.annotation.NonNull;

import com.velvotra.core.AdsManager;
import com.velvotra.core.PresenterStack;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

import java.util.Stack;

public final class NativeAdLoadListener extends MaxNativeAdListener {
    public final NativeAdProvider provider;

    public NativeAdLoadListener(NativeAdProvider provider) {
        this.provider = provider;
    }

    @Override
    public final void onNativeAdClicked(final @NonNull MaxAd maxAd) {
    }

    @Override
    public final void onNativeAdLoadFailed(final @NonNull String adUnitId, final @NonNull MaxError error) {
        NativeAdProvider.logger.debug("==> onNativeFail, code: " + error.getCode() + ", msg: " + error.getMessage());

        provider.nativeAd = null;
        // Loading must be false before the retry runs, because doLoadAd returns early while
        // loading is true.
        provider.loading = false;

        provider.retryScheduler.scheduleRetry(() -> provider.doLoadAd());
    }

    @Override
    public final void onNativeAdLoaded(final MaxNativeAdView nativeAdView, final @NonNull MaxAd maxAd) {
        NativeAdProvider.logger.debug("==> onNativeAdLoaded");
        provider.nativeAd = maxAd;
        // A success resets the retry helper, so the next failure starts counting again from the
        // first retry.
        provider.retryScheduler.reset();
        provider.loading = false;

        Stack<AdsManager.NativeAdRenderer> renderers = PresenterStack.getInstance().presenters;
        // Pop removes the renderer, so each loaded ad serves at most one waiting presenter; an
        // empty stack gives null and takes the else branch.
        AdsManager.NativeAdRenderer renderer = renderers.isEmpty() ? null : renderers.pop();
        if (renderer instanceof NativeAdPresenter) {
            NativeAdPresenter nativePresenter = (NativeAdPresenter) renderer;
            MaxNativeAdLoader adLoader = provider.adLoader;
            nativePresenter.nativeAd = maxAd;
            nativePresenter.loader = adLoader;
            nativePresenter.view = nativeAdView;
            nativePresenter.listener.onNativeAdLoaded();

            // Emptying these slots makes isReady() false, so doLoadAd below is not stopped by its
            // already-loaded guard.
            provider.nativeAd = null;
            provider.adLoader = null;
            provider.adView = null;

            provider.doLoadAd();
        } else {
            // NativeAd and adLoader are already set, so with adView also set, a later show() can
            // hand the ad over.
            provider.adView = nativeAdView;
        }
    }
}
