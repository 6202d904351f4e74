/*
 * Turns display events of a shown MAX app-open ad into calls on the show wrapper. Display maps to
 * onAdShowed, hiding to onAdClosed and a display failure to onAdFailedToShow, while clicks are
 * only logged. Hiding and failure both set the loader's maxAd to null after forwarding, so the
 * shown ad is not offered again.
 */
package ads.max;

import androidx.annotation.NonNull;

import com.velvotra.core.AdsManager;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

import ads.max.AppOpenAdProvider.MaxAppOpenLoader;

public final class MaxShowCallback extends AppOpenAdProvider.MaxShowAdapter {
    public final MaxAppOpenLoader loader;
    public final String scene;
    public final AdsManager.InterstitialAdCallback callback;

    public MaxShowCallback(MaxAppOpenLoader loader, String scene, ShowCallbackWrapper callback) {
        this.loader = loader;
        this.scene = scene;
        this.callback = callback;
    }

    @Override
    public void onAdDisplayed(@NonNull MaxAd maxAd) {
        MaxAppOpenLoader.LOG.debug(new StringBuilder("==> onAdDisplayed, scene: ").append(scene).toString());
        callback.onAdShowed();
    }

    @Override
    public void onAdHidden(@NonNull MaxAd maxAd) {
        MaxAppOpenLoader.LOG.debug(new StringBuilder("==> onAdHidden, scene: ").append(scene).toString());
        // The wrapper's onAdClosed calls doLoadAd before the next line runs, so during that call
        // the loader still holds the shown ad.
        callback.onAdClosed();
        loader.maxAd = null;
    }

    @Override
    public void onAdClicked(@NonNull MaxAd maxAd) {
        MaxAppOpenLoader.LOG.debug(new StringBuilder("==> onAdClicked, scene: ").append(scene).toString());
    }

    @Override
    public void onAdDisplayFailed(@NonNull MaxAd ad, @NonNull MaxError errCode) {
        MaxAppOpenLoader.LOG.error("==> onAdDisplayFailed, errCode: " + errCode.getCode() + ", msg: " + errCode.getMessage() + ", scene: " + scene, null);
        // Display failures are reported through onAdFailedToShow, which the wrapper treats as a failure
        // to show.
        callback.onAdFailedToShow();
        // Cleared so the ad that failed to display is not offered again.
        loader.maxAd = null;
    }
}
