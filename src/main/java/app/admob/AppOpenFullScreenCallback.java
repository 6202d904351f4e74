/*
 * Follows one shown app-open ad through its full-screen lifecycle for AdmobAppOpenProvider.
 * Showing, failing to show and dismissal each clear the provider's cached ad, so isReady turns
 * false. A failed show or a dismissal then calls loadAdInternal to fetch a replacement. The
 * caller's callback hears all three outcomes, while the AdEventListeners in the shared config are
 * notified with the scene only when the ad shows.
 */
package app.admob;

import androidx.annotation.NonNull;

import com.velvotra.core.AdsManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.util.ArrayList;
import java.util.Iterator;

public final class AppOpenFullScreenCallback extends FullScreenContentCallback {
    /**
     * Holds the scene string passed to show, not a unit id; the real unit id comes from
     * ad.getAdUnitId().
     */
    public final String adUnitId;
    public final AdsManager.InterstitialAdCallback listener;
    public final AppOpenAd ad;
    public final AdmobAppOpenProvider provider;

    public AppOpenFullScreenCallback(AdmobAppOpenProvider admobAppOpenProvider, AdsManager.InterstitialAdCallback interstitialAdCallback,
                                     String str, AppOpenAd appOpenAd) {
        this.provider = admobAppOpenProvider;
        this.listener = interstitialAdCallback;
        this.adUnitId = str;
        this.ad = appOpenAd;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AdmobAppOpenProvider.LOG.debug("==> onAdShowedFullScreenContent, adUnitId: " + this.ad.getAdUnitId());
        // Cleared as soon as the ad appears so it cannot be shown twice; no reload starts until
        // dismissal or failure.
        this.provider.appOpenAd = null;
        AdsManager.InterstitialAdCallback interstitialAdCallback = this.listener;
        if (interstitialAdCallback != null) {
            interstitialAdCallback.onAdShowed();
        }

        AdmobAppOpenProvider admobAppOpenProvider = this.provider;
        ArrayList<AdsManager.AdEventListener> arrayList = admobAppOpenProvider.config.items;
        if (!arrayList.isEmpty()) {
            Iterator<AdsManager.AdEventListener> it = arrayList.iterator();
            while (it.hasNext()) {
                // Each listener receives the scene string stored in adUnitId.
                it.next().onAppOpenAdShown(this.adUnitId);
            }
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        int errCode = adError.getCode();
        String msg = adError.getMessage();
        AdmobAppOpenProvider.LOG.error("==> onAdFailedToShowFullScreenContent, errCode: " + errCode + ", msg: "
                + msg, null);
        this.provider.appOpenAd = null;
        AdsManager.InterstitialAdCallback interstitialAdCallback = this.listener;
        if (interstitialAdCallback != null) {
            interstitialAdCallback.onAdFailedToShow();
        }
        // The reload goes through loadAdInternal, so the retry helper keeps its count instead of
        // being reset as loadAd would do.
        this.provider.loadAdInternal();
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        this.provider.appOpenAd = null;

        AdsManager.InterstitialAdCallback interstitialAdCallback = this.listener;
        if (interstitialAdCallback != null) {
            interstitialAdCallback.onAdClosed();
        }

        AdmobAppOpenProvider admobAppOpenProvider = this.provider;
        // The reload starts before the listener loop, and loadAdInternal may still skip it if the
        // config, foreground or policy checks fail.
        admobAppOpenProvider.loadAdInternal();

        ArrayList<AdsManager.AdEventListener> arrayList = admobAppOpenProvider.config.items;
        if (!arrayList.isEmpty()) {
            Iterator<AdsManager.AdEventListener> it = arrayList.iterator();
            while (it.hasNext()) {
                it.next().getClass();
            }
        }
    }

    @Override
    public void onAdImpression() {
        AdmobAppOpenProvider.LOG.debug("==> onAdImpression");
    }
}
