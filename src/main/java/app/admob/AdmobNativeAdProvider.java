/*
 * Keeps at most one preloaded AdMob native ad and hands it to an AdmobNativeAdPresenter on
 * request. doLoadAd passes a chain of guards before it starts one AdLoader request: config
 * present, unit id non-empty, nothing cached or loading, foreground unless background loading is
 * enabled, the adapter allows native ads, and an activity is held. On success the ad is cached and
 * the retry count reset. On failure the state is cleared and RetryHelper runs doLoadAd again. show
 * moves the cached ad into the presenter and at once starts loading the next one.
 */
package app.admob;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.velvotra.core.AdsAppStateController;
import com.velvotra.core.AdsManager;
import com.velvotra.core.AdsManager.AbstractNativeAdRenderer;
import com.velvotra.core.AdsManager.NativeAdPresenter2;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;

import ads.ActivityHolder;
import ads.AdType;
import ads.AdsConfig;
import ads.RetryHelper;
import logging.Logger2;

public final class AdmobNativeAdProvider implements NativeAdPresenter2 {
    public static final Logger2 LOG = new Logger2("AdmobNativeAdProvider");
    public final AdsManager adsManager = AdsManager.getInstance();
    /**
     * True from the start of a request until its success or failure callback, so overlapping
     * requests are skipped.
     */
    public boolean loading = false;
    /**
     * A non-null value means ready; it is cleared when show hands the ad to a presenter.
     */
    public NativeAd nativeAd;

    @NonNull
    public final RetryHelper retryHelper = new RetryHelper();

    @Override
    public final boolean isReady() {
        return this.nativeAd != null;
    }

    @Override
    public final void loadAd() {
        // An outside load starts with a fresh retry count, while retries call doLoadAd directly
        // and keep counting.
        this.retryHelper.reset();
        doLoadAd();
    }

    @Override
    public final void pause4() {
        LOG.debug("==> pauseLoadAd");
        // Pausing only resets the retry counter; it neither cancels a request in flight nor drops
        // a cached ad.
        this.retryHelper.reset();
    }

    @Override
    public final void resume4() {
        LOG.debug("==> resumeLoadAd");
        // Reloads only when nothing is cached, and doLoadAd's loading guard also skips a request
        // already in flight.
        if (this.nativeAd == null) {
            loadAd();
        }
    }

    @Override
    public final void show(AbstractNativeAdRenderer abstractNativeAdRenderer) {
        // With nothing cached, show returns and the presenter's listener is not notified.
        if (this.nativeAd == null) {
            return;
        }
        // Only AdmobNativeAdPresenter is accepted; any other renderer is ignored and the cached ad
        // is kept.
        if (abstractNativeAdRenderer instanceof AdmobNativeAdPresenter) {
            AdmobNativeAdPresenter admobNativeAdPresenter = (AdmobNativeAdPresenter) abstractNativeAdRenderer;
            admobNativeAdPresenter.nativeAd = this.nativeAd;
            admobNativeAdPresenter.loader = null;
            admobNativeAdPresenter.view = null;
            admobNativeAdPresenter.listener.onNativeAdLoaded();
            // Ownership passes to the presenter, so this provider drops its reference and
            // destroying the presenter cannot touch the cache.
            this.nativeAd = null;
            // Starts loading the next ad right after the hand-off, under the same guards as any
            // other load.
            doLoadAd();
        }
    }

    public final void doLoadAd() {
        LOG.debug("==> doLoadAd, retriedTimes: " + this.retryHelper.retriedTimes);
        AdsConfig adsConfig = this.adsManager.config;
        if (adsConfig == null) {
            return;
        }
        String str = adsConfig.nativeAdUnitId;
        Logger2 logger2 = LOG;
        if (TextUtils.isEmpty(str)) {
            logger2.debug("NativeAdUnitId is empty, do not load");
            return;
        }
        if (this.nativeAd != null) {
            logger2.debug("Skip loading, already loaded");
            return;
        }
        if (this.loading) {
            logger2.debug("Skip loading, already loading");
            return;
        }
        // With background loading disabled, nothing loads in the background; resume4 reloads later
        // if the cache is still empty.
        if (!adsConfig.backgroundLoadEnabled && !AdsAppStateController.isAppInForeground()) {
            logger2.debug("Skip loading, not foreground");
            return;
        }
        if (!this.adsManager.adAdapter.canShowAd(AdType.Native)) {
            logger2.debug("Skip loading, should not load");
            return;
        }
        Activity activity = ActivityHolder.getInstance().activity;
        if (activity == null) {
            logger2.debug("HeldActivity is empty, do not load");
            return;
        }
        // Set before the request starts; both the success and the failure callback clear it.
        this.loading = true;
        new AdLoader.Builder(activity, str).forNativeAd(loadedAd -> {
            LOG.debug("==> onNativeAdLoaded");
            // The ad waits here until a renderer asks for it through show().
            this.nativeAd = loadedAd;
            // The next failure then starts counting retries from zero.
            this.retryHelper.reset();
            this.loading = false;
        }).withAdListener(new AdListener() {
            @Override
            public final void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                AdmobNativeAdProvider.LOG.error("==> onAdFailedToLoad, errorCode: " + loadAdError.getCode() + ", msg: " + loadAdError.getMessage(), null);
                AdmobNativeAdProvider admobNativeAdProvider = AdmobNativeAdProvider.this;
                admobNativeAdProvider.nativeAd = null;
                // The loading flag is cleared before the retry, so the retried doLoadAd is not
                // skipped by its already-loading guard.
                admobNativeAdProvider.loading = false;
                admobNativeAdProvider.retryHelper.retry(() -> admobNativeAdProvider.doLoadAd());
            }
        }).withNativeAdOptions(new NativeAdOptions.Builder().build()).build().loadAd(new AdRequest.Builder().build());
    }
}
