/*
 * Preloads and caches one AdMob rewarded interstitial ad. loadAd resets the retry count and calls
 * doLoadAd, which checks config, unit id, cache, loading flag, foreground or background
 * permission, the adapter's RewardedInterstitial check and a held activity. Only then does it call
 * RewardedInterstitialAd.load with an AdmobRewardedInterstitialAdLoadCallback that fills
 * rewardedInterstitialAd and loading back in. pause6 and resume6 only reset retry state and reload
 * when nothing is cached.
 */
package app.admob;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.velvotra.core.AdsAppStateController;
import com.velvotra.core.AdsManager;
import com.velvotra.core.AdsManager.RewardAdPresenter;
import com.velvotra.core.PendingAdsHolder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;

import ads.ActivityHolder;
import ads.AdType;
import ads.AdsConfig;
import ads.RetryHelper;
import logging.Logger2;

public final class AdmobRewardedInterstitialAdProvider implements RewardAdPresenter {
    public static final Logger2 LOG = new Logger2("AdmobRewardedInterstitialAdProvider");
    /**
     * The application context is kept rather than the one passed in, so holding it does not keep
     * an Activity alive.
     */
    public final Context appContext;
    public final AdsManager adsManager;
    public final PendingAdsHolder callbacks;
    /**
     * True while a request is in flight; set in doLoadAd and cleared only by the load callback.
     */
    public boolean loading = false;
    /**
     * Non-null means an ad is cached; written by AdmobRewardedInterstitialAdLoadCallback.
     */
    public RewardedInterstitialAd rewardedInterstitialAd;

    @NonNull
    public final RetryHelper retryHelper;

    @Override
    public final void pause6() {
        LOG.debug("==> pauseLoadAd");
        // Pausing only resets the retry counter; a request in flight and a cached ad are left as
        // they are.
        this.retryHelper.reset();
    }

    @Override
    public final void resume6() {
        Logger2 logger2 = LOG;
        logger2.debug("==> resumeLoadAd");
        // Reloads only when nothing is cached; loadAd's guards also skip a request already in
        // flight.
        if (this.rewardedInterstitialAd == null) {
            loadAd();
        } else {
            logger2.debug("mRewardedInterstitialAd exists, skip this time resumeLoadAd");
        }
    }

    public AdmobRewardedInterstitialAdProvider(Context context, PendingAdsHolder pendingAdsHolder) {
        this.appContext = context.getApplicationContext();
        this.callbacks = pendingAdsHolder;
        this.adsManager = AdsManager.getInstance();
        this.retryHelper = new RetryHelper();
    }

    public final void doLoadAd() {
        LOG.debug("==> doLoadAd, retriedTimes: " + this.retryHelper.retriedTimes);
        AdsConfig adsConfig = this.adsManager.config;
        if (adsConfig == null) {
            return;
        }
        String str = adsConfig.rewardedInterstitialAdUnitId;
        Logger2 logger2 = LOG;
        if (TextUtils.isEmpty(str)) {
            logger2.debug("RewardedInterstitialAdUnitId is empty, do not load");
            return;
        }
        if (this.rewardedInterstitialAd != null) {
            logger2.debug("Skip loading, already loaded");
            return;
        }
        if (this.loading) {
            logger2.debug("Skip loading, already loading");
            return;
        }
        // With background loading disabled, loads are skipped while the app is in the background.
        if (!adsConfig.backgroundLoadEnabled && !AdsAppStateController.isAppInForeground()) {
            logger2.debug("Skip loading, not foreground");
            return;
        }
        if (!this.adsManager.adAdapter.canShowAd(AdType.RewardedInterstitial)) {
            logger2.debug("Skip loading, should not load");
            return;
        }
        Activity activity = ActivityHolder.getInstance().activity;
        // Returns without setting loading, so a later loadAd can try again once an activity is
        // held.
        if (activity == null) {
            logger2.debug("HeldActivity is empty, do not load");
        } else {
            // Set before the load call so a second doLoadAd during the request is skipped; the
            // callback clears it on either outcome.
            this.loading = true;
            RewardedInterstitialAd.load(activity, str, new AdRequest.Builder().build(), new AdmobRewardedInterstitialAdLoadCallback(this));
        }
    }

    @Override
    public final void loadAd() {
        // An outside load starts with a fresh retry count, while retries call doLoadAd directly
        // and keep counting.
        this.retryHelper.reset();
        doLoadAd();
    }
}
