/*
 * Loads and caches one MAX native ad at a time, keeping the ad, its loader and its rendered view
 * in public fields that NativeAdLoadListener fills. loadAd resets retries and calls doLoadAd,
 * which runs a chain of guards before creating a fresh loader bound to a placeholder layout. The
 * listener then either hands the ad to a waiting presenter or leaves it here. show() moves a
 * cached ad into a presenter, empties the fields and starts the next load.
 */
package ads.max;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import clean.master.antivirus.battery.ora.R;

import com.velvotra.core.AdsAppStateController;
import com.velvotra.core.AdsManager;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;

import ads.ActivityHolder;
import ads.AdType;
import ads.AdsConfig;
import ads.RetryHelper;
import app.ads.AdShowChecker;
import logging.Logger2;

public final class NativeAdProvider implements AdsManager.NativeAdPresenter2 {
    public static final Logger2 logger = new Logger2("MaxNativeAdProvider");
    public final Context appContext;
    public final AdsManager adsCore;
    @NonNull
    public final RetryHelper retryScheduler;
    /**
     * Set just before a load starts and cleared by the listener on success or failure; while true,
     * doLoadAd returns without starting a second load.
     */
    public boolean loading = false;
    public MaxAd nativeAd;
    public MaxNativeAdLoader adLoader;
    public MaxNativeAdView adView;

    public NativeAdProvider(Context appContext) {
        this.appContext = appContext.getApplicationContext();
        this.adsCore = AdsManager.getInstance();
        this.retryScheduler = new RetryHelper();
    }

    @Override
    public final void pause4() {
        logger.debug("==> pauseLoadAd");
        // Pausing only touches the retry helper; the loading flag and any cached ad stay as they
        // are.
        retryScheduler.reset();
    }

    @Override
    public final void resume4() {
        logger.debug("==> resumeLoadAd");
        // Resume reloads only when nothing is cached; if a load is already running, doLoadAd's
        // loading guard stops a duplicate.
        if (nativeAd == null) {
            loadAd();
        }
    }

    @Override
    public final boolean isReady() {
        return nativeAd != null;
    }

    @Override
    public final void show(AdsManager.AbstractNativeAdRenderer nativePresenter) {
        // All three fields are set only when the listener parked the ad; otherwise, or for a
        // renderer of another type, the call does nothing.
        if (nativeAd != null && adLoader != null && adView != null && nativePresenter instanceof NativeAdPresenter) {
            NativeAdPresenter nativeAdPresenter = (NativeAdPresenter) nativePresenter;
            nativeAdPresenter.nativeAd = nativeAd;
            nativeAdPresenter.loader = adLoader;
            nativeAdPresenter.view = adView;
            nativeAdPresenter.listener.onNativeAdLoaded();

            // Clearing first makes isReady() false, so the doLoadAd below passes its
            // already-loaded guard.
            nativeAd = null;
            adLoader = null;
            adView = null;

            doLoadAd();
        }
    }

    public final void doLoadAd() {
        logger.debug("==> doLoadAd, retriedTimes: " + retryScheduler.retriedTimes);
        AdsManager adsCore = this.adsCore;
        AdsConfig config = adsCore.config;
        if (config == null) {
            return;
        }

        String nativeAdUnitId = config.nativeAdUnitId;
        if (TextUtils.isEmpty(nativeAdUnitId)) {
            logger.debug("NativeAdUnitId is empty, do not load");
            return;
        }

        // A parked ad counts as loaded, so a new load starts only after show() or the listener has
        // consumed it.
        if (isReady()) {
            logger.debug("Skip loading, already loaded");
            return;
        }

        if (loading) {
            logger.debug("Skip loading, already loading");
            return;
        }

        if (!config.backgroundLoadEnabled && !AdsAppStateController.isAppInForeground()) {
            logger.debug("Skip loading, not foreground");
            return;
        }

        if (!((AdShowChecker) adsCore.adAdapter).canShowAd(AdType.Native)) {
            logger.debug("Skip loading, should not load");
            return;
        }

        Activity activity = ActivityHolder.getInstance().activity;
        if (activity == null) {
            logger.debug("HeldActivity is empty, do not load");
            return;
        }

        loading = true;

        // Each load builds a new loader with its own listener, because the previous loader travels
        // with its ad into a presenter, whose destroy() releases it.
        MaxNativeAdLoader adLoader = new MaxNativeAdLoader(nativeAdUnitId, activity);
        adLoader.setNativeAdListener(new NativeAdLoadListener(this));
        this.adLoader = adLoader;
        // 用占位布局绑定各个广告元素的View id
        MaxNativeAdViewBinder viewBinder = new MaxNativeAdViewBinder.Builder(R.layout.max_native_ad_place_holder)
                .setTitleTextViewId(R.id.tv_title)
                .setBodyTextViewId(R.id.tv_body)
                .setAdvertiserTextViewId(R.id.tv_subtitle)
                .setIconImageViewId(R.id.iv_icon)
                .setMediaContentViewGroupId(R.id.v_mediaViewContainer)
                .setOptionsContentViewGroupId(R.id.v_options)
                .setCallToActionButtonId(R.id.btn_cta)
                .build();
        // The placeholder binds each ad element to these ids; NativeAdPresenter later moves them
        // into a variant template and restyles them.
        adLoader.loadAd(new MaxNativeAdView(viewBinder, appContext));
    }

    @Override
    public final void loadAd() {
        // Explicit loads start from a zeroed retry count, unlike the retry path, which calls
        // doLoadAd directly and keeps counting.
        retryScheduler.reset();

        doLoadAd();
    }
}
