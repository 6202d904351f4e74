/*
 * Sits between a loader and the caller's optional callback for one show in one scene. Every event
 * is first forwarded to the caller when present. A failure or a close then calls the provider's
 * doLoadAd so the next ad loads with the retry count kept, and a successful show also tells every
 * pending listener the scene.
 */
package ads.max;

import java.util.ArrayList;

import com.velvotra.core.AdsManager;

public final class ShowCallbackWrapper implements AdsManager.InterstitialAdCallback {
    public final AppOpenAdProvider provider;
    public final String scene;
    public final AdsManager.InterstitialAdCallback callback;

    public ShowCallbackWrapper(AppOpenAdProvider provider, String scene, AdsManager.InterstitialAdCallback callback) {
        this.provider = provider;
        this.scene = scene;
        this.callback = callback;
    }

    @Override
    public void onAdFailedToShow() {
        AppOpenAdProvider.LOG.error("==> onAdFailedToShow, scene: " + scene, null);

        if (callback != null) {
            callback.onAdFailedToShow();
        }
        // doLoadAd rather than loadAd, so the retry count is not reset; doLoadAd's own guards may
        // still skip the load.
        provider.doLoadAd();
    }

    @Override
    public void onAdShowed() {
        AppOpenAdProvider.LOG.debug(new StringBuilder("==> onAdShowed, scene: ").append(scene).toString());
        if (callback != null) {
            callback.onAdShowed();
        }
        // Once the ad is on screen, each pending listener gets onAppOpenAdShown with this scene.
        ArrayList<AdsManager.AdEventListener> pendingAdListeners = provider.pendingAds.items;
        if (!pendingAdListeners.isEmpty()) {
            for (AdsManager.AdEventListener listener : pendingAdListeners) {
                listener.onAppOpenAdShown(scene);
            }
        }
    }

    @Override
    public void onAdClosed() {
        AppOpenAdProvider.LOG.debug(new StringBuilder("==> onAdClosed, scene: ").append(scene).toString());

        if (callback != null) {
            callback.onAdClosed();
        }
        // Loading again after a close keeps an ad ready for the next show, subject to the same
        // guards in doLoadAd.
        provider.doLoadAd();
    }
}
