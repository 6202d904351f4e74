/*
 * Keeps one MAX interstitial at a time and handles both loading and showing it. loadAd resets the
 * retry count and calls loadInterstitial. After a chain of guards, loadInterstitial creates a
 * MaxInterstitialAd for the held activity with InterstitialLoadListener2 as its listener. That
 * listener clears the loading flag and schedules retries, so both share the loading flag, the
 * interstitialAd field and the retry helper. show replaces the load listener with one that reports
 * display, failure and close to the caller's callback and the holder's listeners. When the ad is
 * hidden or fails to display, it drops the ad and starts the next load.
 */
package ads.max;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvotra.core.AdsAppStateController;
import com.velvotra.core.AdsManager;
import com.velvotra.core.PendingAdsHolder;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

import ads.ActivityHolder;
import ads.AdType;
import ads.AdsConfig;
import ads.RetryHelper;

import app.ads.AdShowChecker;

import logging.Logger2;

import java.util.ArrayList;

public final class InterstitialAdProvider implements AdsManager.InterstitialAdPresenter {
    public static final Logger2 logger = new Logger2("MaxInterstitialAdProvider");

    public final PendingAdsHolder config;
    public final AdsManager adManager;
    // Counts load retries and schedules the next attempt
    @NonNull
    public final RetryHelper retryHelper;
    /**
     * True from the moment a load starts until InterstitialLoadListener2 gets a load result. While
     * true, loadInterstitial refuses to start a second load.
     */
    public boolean loading = false;
    /**
     * Null before the first load, and set back to null after the ad is hidden or fails to display,
     * so isReady is false until a new ad loads.
     */
    public MaxInterstitialAd interstitialAd;

    public InterstitialAdProvider(PendingAdsHolder config) {
        this.config = config;
        adManager = AdsManager.getInstance();
        retryHelper = new RetryHelper();
    }

    @Override
    public final void pause3() {
        logger.debug("==> pauseLoadAd");
        // Only the retry counter is reset here. The ad object and the loading flag are left as
        // they are.
        retryHelper.reset();
    }

    @Override
    public final void resume3() {
        logger.debug("==> resumeLoadAd");
        // A load starts only when no ad object exists. After a failed load the field still holds
        // the failed object, so this does nothing, and further attempts come from the load
        // listener's retries.
        if (null == interstitialAd) {
            loadAd();
        }
    }

    @Override
    public final boolean isReady() {
        return null != interstitialAd && interstitialAd.isReady();
    }

    @Override
    public final void show(@NonNull Activity activity, @NonNull String scene, @Nullable AdsManager.AdCallback callback) {
        // The scene check comes before readiness. Each refusal path still calls onAdFailedToShow
        // when a callback was given, so callers always hear back.
        if (!((AdShowChecker) adManager.adAdapter).canShowAdInScene(AdType.Interstitial, scene)) {
            logger.debug("Skip showAd, should not show");
            if (callback != null) {
                callback.onAdFailedToShow();
            }
            return;
        }

        if (!isReady()) {
            logger.error("Interstitial Ad is not ready, fail to to show", null);
            if (callback != null) {
                callback.onAdFailedToShow();
            }
            return;
        }

        MaxInterstitialAd ad = interstitialAd;
        if (ad == null) {
            logger.error("mInterstitialAd is null, should not be here", null);
            if (callback != null) {
                callback.onAdFailedToShow();
            }
            return;
        }


        // Replacing the listener routes this ad's events to the display handlers below. The load
        // callbacks become no-ops from EmptyLoadAdListener.
        ad.setListener(new EmptyLoadAdListener() {
            @Override
            public final void onAdDisplayed(@NonNull MaxAd maxAd) {
                logger.debug("The ad was shown.");
                if (callback != null) {
                    callback.onAdShowed();
                }

                // Each listener in the holder is told the scene when the ad is on screen.
                ArrayList<AdsManager.AdEventListener> items = config.items;
                if (!items.isEmpty()) {
                    for (AdsManager.AdEventListener listener : items) {
                        listener.onAdShown(scene);
                    }
                }
            }

            @Override
            public final void onAdDisplayFailed(@NonNull MaxAd maxAd, @NonNull MaxError maxError) {
                logger.error("==> onAdDisplayFailed, errorCode: " + maxError.getCode(), null);
                if (null != callback) {
                    callback.onAdFailedToShow();
                }
                // The failed ad is dropped and a new one loaded through loadInterstitial, not
                // loadAd, so the retry count is kept rather than reset.
                interstitialAd = null;
                loadInterstitial();
            }

            @Override
            public final void onAdHidden(@NonNull MaxAd maxAd) {
                logger.debug("==> onAdHidden");
                if (null != callback) {
                    callback.onAdClosed();
                }
                // Clearing the field first is what lets loadInterstitial pass its isReady guard
                // and load a fresh ad.
                interstitialAd = null;
                loadInterstitial();

                ArrayList<AdsManager.AdEventListener> items = config.items;
                if (!items.isEmpty()) {
                    for (AdsManager.AdEventListener listener : items) {
                        listener.onInterstitialAdClosed(scene);
                    }
                }
            }

            @Override
            public final void onAdClicked(@NonNull MaxAd maxAd) {
                logger.debug("==> onAdClicked");
            }
        });

        // The scene travels with the ad as a local extra parameter.
        ad.setLocalExtraParameter("scene", scene);
        ad.setRevenueListener(new androidx.media3.exoplayer.analytics.d_2(this, activity, scene, 2));
        interstitialAd.showAd();
    }

    /**
     * Guards run in order: config present, unit id set, no ready ad, no load in progress,
     * foreground or background loading allowed, checker allows interstitials, and a held activity.
     * For example, a call made while a load is running stops at the loading check and only logs.
     */
    public final void loadInterstitial() {
        logger.debug("==> doLoadAd, retriedTimes: " + retryHelper.retriedTimes);
        AdsConfig config = adManager.config;
        if (null == config) {
            return;
        }

        String unitId = config.interstitialAdUnitId;
        if (TextUtils.isEmpty(unitId)) {
            logger.debug("InterstitialAdUnitId is empty, do not load");
            return;
        }

        logger.debug("UnitId: " + unitId);
        if (isReady()) {
            logger.debug("Skip loading, already loaded");
            return;
        }

        if (loading) {
            logger.debug("Skip loading, already loading");
            return;
        }

        // Loading in the background is allowed only when config.backgroundLoadEnabled is set.
        // Otherwise the app must be in the foreground.
        if (!config.backgroundLoadEnabled && !AdsAppStateController.isAppInForeground()) {
            logger.debug("Skip loading, not foreground");
            return;
        }

        if (!((AdShowChecker) AdsManager.getInstance().adAdapter).canShowAd(AdType.Interstitial)) {
            logger.debug("Skip loading, should not load");
            return;
        }

        Activity activity = ActivityHolder.getInstance().activity;
        if (activity == null) {
            logger.debug("HeldActivity is empty, do not load");
            return;
        }

        // The flag is set before loadAd is called, so any call made before the listener reports
        // hits the loading guard.
        loading = true;
        interstitialAd = new MaxInterstitialAd(unitId, activity);
        interstitialAd.setListener(new InterstitialLoadListener2(this));
        interstitialAd.loadAd();
    }

    @Override
    public final void loadAd() {
        retryHelper.reset();
        loadInterstitial();
    }

    /**
     * Makes the two load callbacks final no-ops, so the show listener only implements display
     * events.
     */
    public abstract static class EmptyLoadAdListener implements MaxAdListener {
        @Override
        public final void onAdLoaded(@NonNull MaxAd ad) {
        }

        @Override
        public final void onAdLoadFailed(@NonNull String adUnitId, @NonNull MaxError error) {
        }
    }

    /**
     * The reverse of EmptyLoadAdListener: display callbacks are final no-ops, leaving subclasses
     * to implement only load results.
     */
    public abstract static class EmptyDisplayAdListener implements MaxAdListener {
        @Override
        public final void onAdDisplayed(@NonNull MaxAd ad) {

        }

        @Override
        public final void onAdHidden(@NonNull MaxAd ad) {

        }

        @Override
        public final void onAdClicked(@NonNull MaxAd ad) {

        }

        @Override
        public final void onAdDisplayFailed(@NonNull MaxAd ad, @NonNull MaxError error) {

        }
    }
}
