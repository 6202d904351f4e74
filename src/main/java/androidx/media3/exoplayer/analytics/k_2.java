/*
 * Runs once ad mediation reports that it has initialized. It logs how long setup took, marks the
 * manager initialized and starts loading all five ad formats. It then replays native and banner
 * presenters that were requested before initialization finished, giving each a real delegate
 * created through AdsManager.getInstance(). Both pending lists are emptied afterwards, so a later
 * call does not create the delegates again.
 */
package androidx.media3.exoplayer.analytics;

import android.app.Activity;
import android.os.SystemClock;

import com.velvotra.core.AdsCoreApi;
import com.velvotra.core.AdsManager;
import com.velvotra.core.PendingPresenters;

import java.util.ArrayList;

import logging.Logger2;

/**
 * Serves two roles: with an ads manager and start time it completes ad setup, with an event time
 * and long it forwards a collector event. Only the first is built: the second is media3's own
 * (DefaultAnalyticsCollector's listener event), which the served library holds.
 */
public final class k_2 implements AdsCoreApi.Marker {
    public final Object b;
    public final long a;

    /**
     * startTime must come from SystemClock.elapsedRealtime(), since onInitialized subtracts it
     * from that clock; a start of 1000 read at 1350 logs "used 350ms".
     */
    public k_2(Object owner, long startTime) {
        this.b = owner;
        this.a = startTime;
    }

    @Override
    public final void onInitialized() {
        AdsManager adsManager = (AdsManager) this.b;
        long startTime = this.a;
        Logger2 logger = AdsManager.logger;
        logger.info("AdMediation initialized, used " + (SystemClock.elapsedRealtime() - startTime) + "ms");
        // The flag is set before the loads and the replay of pending presenters below.
        adsManager.initialized = true;
        logger.debug("==> loadAds");
        adsManager.appOpenAd.loadAd();
        adsManager.interstitialAd.loadAd();
        adsManager.bannerAd.loadAd();
        adsManager.rewardAd.loadAd();
        adsManager.nativeAd.loadAd();
        PendingPresenters pendingPresenters = adsManager.pendingPresenters;
        ArrayList nativePresenters = pendingPresenters.pendingNativePresenters;
        int size = nativePresenters.size();
        ArrayList bannerPresenters = pendingPresenters.pendingBannerPresenters;
        String message = "==> resumePendingAds, pendingNative: " + size + ", pendingBanner: " + bannerPresenters.size();
        PendingPresenters.logger.debug(message);
        for (PendingPresenters.PendingNativeAdPresenter presenter : (ArrayList<PendingPresenters.PendingNativeAdPresenter>) nativePresenters) {
            presenter.delegate = AdsManager.getInstance().createNativeAdPresenter(presenter.nativeAdLoadListener);
        }
        // Cleared only after every pending native presenter has its delegate; the banner list is
        // cleared in the same order below.
        nativePresenters.clear();
        for (PendingPresenters.PendingBannerAdPresenter presenter : (ArrayList<PendingPresenters.PendingBannerAdPresenter>) bannerPresenters) {
            AdsManager instance = AdsManager.getInstance();
            Activity activity = presenter.activity;
            String placement = presenter.placement;
            presenter.delegate = instance.createBannerAdPresenter(activity, presenter.container, placement);
        }
        bannerPresenters.clear();
    }
}
