/*
 * Keeps at most one loaded AdMob interstitial. loadAd starts a fresh load cycle, doLoadAd runs a
 * chain of guards before asking AdMob, and the load callbacks either store the ad or hand a new
 * attempt to the retry helper. show checks the scene policy and readiness, answers the caller
 * through AdCallback, and forwards shown and closed events to every listener in the holder. Once
 * the ad is dismissed or fails to show, it is cleared and the next one is loaded. interstitialAd
 * and loading are the shared state that keeps loads from overlapping.
 */
package app.admob;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.velvotra.core.AdsAppStateController;
import com.velvotra.core.AdsManager;
import com.velvotra.core.PendingAdsHolder;

import ads.ActivityHolder;
import ads.AdType;
import ads.AdsConfig;
import ads.RetryHelper;
import logging.Logger2;

/**
 * AdMob interstitial slot: holds at most one loaded InterstitialAd, retries failed loads with the
 * retry helper, and tells the caller and the ad event listeners how a show went.
 */
public final class AdmobInterstitialProvider implements AdsManager.InterstitialAdPresenter {
    public static final Logger2 LOG = new Logger2("AdmobInterstitialAdProvider");
    public final Context appContext;
    public final PendingAdsHolder config;
    public final AdsManager adsManager;
    /**
     * Counts failed attempts and schedules the next one; it is reset on every new cycle and on
     * success.
     */
    public final RetryHelper retryHelper = new RetryHelper();
    /**
     * True from the load request until either load callback runs; doLoadAd refuses to start while
     * it is set.
     */
    public boolean loading = false;
    /**
     * Held from load until the ad is dismissed or fails to show, so it stays non-null while the ad
     * is on screen.
     */
    public InterstitialAd interstitialAd;

    public AdmobInterstitialProvider(Context context, PendingAdsHolder config) {
        this.appContext = context.getApplicationContext();
        this.config = config;
        this.adsManager = AdsManager.getInstance();
    }

    @Override
    public void loadAd() {
        // Reset first, so a manual load starts with zero retries rather than carrying on an
        // earlier backoff.
        retryHelper.reset();
        doLoadAd();
    }

    @Override
    public void pause3() {
        LOG.debug("==> pauseLoadAd");
        // Only the retry state is reset; a load already sent to AdMob still completes and stores
        // its ad.
        retryHelper.reset();
    }

    @Override
    public void resume3() {
        LOG.debug("==> resumeLoadAd");
        // An ad already held means no reload; otherwise a full cycle with a fresh retry count
        // starts.
        if (interstitialAd == null) {
            loadAd();
        }
    }

    @Override
    public boolean isReady() {
        return interstitialAd != null;
    }

    public void doLoadAd() {
        LOG.debug("==> doLoadAd, retriedTimes: " + retryHelper.retriedTimes);
        AdsConfig adsConfig = adsManager.config;
        if (adsConfig == null) {
            return;
        }
        String unitId = adsConfig.interstitialAdUnitId;
        if (TextUtils.isEmpty(unitId)) {
            LOG.debug("InterstitialAdUnitId is empty, do not load");
            return;
        }
        // The shown ad is only cleared on dismissal, so a load attempted while it is on screen
        // stops here.
        if (isReady()) {
            LOG.debug("Skip loading, already loaded");
            return;
        }
        if (loading) {
            LOG.debug("Skip loading, already loading");
            return;
        }
        // Without background loading, retries and reloads that come up while the app is not in the
        // foreground stop here, until another load is requested.
        if (!adsConfig.backgroundLoadEnabled && !AdsAppStateController.isAppInForeground()) {
            LOG.debug("Skip loading, not foreground");
            return;
        }
        if (!adsManager.adAdapter.canShowAd(AdType.Interstitial)) {
            LOG.debug("Skip loading, should not load");
            return;
        }
        // AdMob's load takes an activity, so the held current activity is used; with none held the
        // load is skipped and no retry is scheduled.
        Activity activity = ActivityHolder.getInstance().activity;
        if (activity == null) {
            LOG.debug("HeldActivity is empty, do not load");
            return;
        }
        loading = true;
        InterstitialAd.load(activity, unitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd ad) {
                LOG.debug("==> onAdLoaded");
                interstitialAd = ad;
                retryHelper.reset();
                loading = false;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                LOG.error("==> onAdFailedToLoad, errorCode: " + loadAdError.getCode() + ", msg: "
                        + loadAdError.getMessage() + ", retried: " + retryHelper.retriedTimes, null);
                interstitialAd = null;
                loading = false;
                // The retry helper decides when, and whether, doLoadAd runs again; doLoadAd then
                // rechecks every guard.
                retryHelper.scheduleRetry(() -> doLoadAd());
            }
        });
    }

    @Override
    public void show(@NonNull Activity activity, @NonNull String scene, @Nullable AdsManager.AdCallback callback) {
        // AdCallback.onAdFailedToShow is the "nothing shown" answer: the caller goes on at once.
        if (!adsManager.adAdapter.canShowAdInScene(AdType.Interstitial, scene)) {
            LOG.debug("Skip showAd, should not show");
            if (callback != null) {
                callback.onAdFailedToShow();
            }
            return;
        }
        // Read once, so the callbacks and paid listener below keep this ad even if the field
        // changes.
        InterstitialAd ad = interstitialAd;
        if (ad == null) {
            LOG.error("Interstitial Ad is not ready, fail to show", null);
            if (callback != null) {
                callback.onAdFailedToShow();
            }
            return;
        }
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                LOG.debug("==> onAdShowedFullScreenContent, scene: " + scene);
                if (callback != null) {
                    callback.onAdShowed();
                }
                for (AdsManager.AdEventListener listener : config.items) {
                    listener.onAdShown(scene);
                }
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                LOG.error("==> onAdFailedToShowFullScreenContent, errCode: " + adError.getCode(), null);
                // Cleared before reloading so that doLoadAd's readiness guard lets the new load
                // start.
                interstitialAd = null;
                if (callback != null) {
                    callback.onAdFailedToShow();
                }
                doLoadAd();
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                LOG.debug("==> onAdDismissedFullScreenContent, scene: " + scene);
                interstitialAd = null;
                if (callback != null) {
                    callback.onAdClosed();
                }
                for (AdsManager.AdEventListener listener : config.items) {
                    listener.onInterstitialAdClosed(scene);
                }
                doLoadAd();
            }
        });
        // Revenue is reported with the scene of this show; the unit id and response info are read
        // from the ad when the event arrives.
        ad.setOnPaidEventListener(adValue -> AdmobPaidEventReporter.report(appContext, AdType.Interstitial,
                ad.getAdUnitId(), ad.getResponseInfo(), adValue, scene, config));
        ad.show(activity);
    }
}
