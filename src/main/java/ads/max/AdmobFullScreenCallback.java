/*
 * Relays the full-screen events of one shown AdMob app-open ad to the show callback and keeps the
 * loader's cached ad in step with them. Dismissal, a failure to show and a successful show each
 * clear the loader's appOpenAd before forwarding, so isLoaded turns false and the same ad is not
 * offered twice. Impressions are only logged. The callback is the ShowCallbackWrapper built by the
 * provider, which forwards to the caller and may start the next load.
 */
package ads.max;

import androidx.annotation.NonNull;

import com.velvotra.core.AdsManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

import ads.max.AppOpenAdProvider.AdmobAppOpenLoader;

public final class AdmobFullScreenCallback extends FullScreenContentCallback {
    public final AppOpenAd ad;
    public final AdmobAppOpenLoader loader;
    public final AdsManager.InterstitialAdCallback callback;

    public AdmobFullScreenCallback(AdmobAppOpenLoader loader, ShowCallbackWrapper callback, AppOpenAd ad) {
        this.loader = loader;
        this.callback = callback;
        this.ad = ad;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        loader.appOpenAd = null;
        if (callback != null) {
            callback.onAdClosed();
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        AdmobAppOpenLoader.LOG.error("==> onAdFailedToShowFullScreenContent, errCode: " + adError.getCode() + ", msg: " + adError.getMessage(), null);

        loader.appOpenAd = null;
        if (callback != null) {
            // A failed show is reported through onAdFailedToShow, which the wrapper treats as a failure
            // to show.
            callback.onAdFailedToShow();
        }
    }

    @Override
    public void onAdImpression() {
        AdmobAppOpenLoader.LOG.debug("==> onAdImpression");
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AdmobAppOpenLoader.LOG.debug("==> onAdShowedFullScreenContent, adUnitId: " + ad.getAdUnitId());

        // The cache is cleared as soon as the ad is on screen, not only on dismissal, so from this
        // point isReady no longer counts this ad and a new load is not skipped as already loaded.
        loader.appOpenAd = null;
        if (callback != null) {
            callback.onAdShowed();
        }
    }
}
