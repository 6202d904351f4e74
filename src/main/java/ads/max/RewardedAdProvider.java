/*
 * Starts and retries loading a single MAX rewarded ad for the unit id in the current AdsConfig.
 * loadAd resets the retry count and calls doLoadAd. doLoadAd passes ordered guards for config,
 * unit id, readiness, loading, foreground, adapter permission and held activity. It then fetches
 * the SDK's rewarded ad instance for that activity, attaches a RewardedAdLoadListener and loads
 * it. The listener clears the loading flag and, on failure, schedules doLoadAd again.
 */
package ads.max;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.velvotra.core.AdsAppStateController;
import com.velvotra.core.AdsManager;
import com.velvotra.core.PendingAdsHolder;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

import ads.ActivityHolder;
import ads.AdType;
import ads.AdsConfig;
import ads.RetryHelper;
import app.ads.AdShowChecker;
import logging.Logger2;

public final class RewardedAdProvider implements AdsManager.BannerAdPresenter {
    public static final Logger2 logger = new Logger2("MaxRewardedAdProvider");
    @NonNull
    public final RetryHelper retryScheduler;
    public final PendingAdsHolder adManager;
    public final AdsManager adsCore;
    public MaxRewardedAd rewardedAd;
    /**
     * While true, doLoadAd exits early; only the listener clears it.
     */
    public boolean loading = false;

    public RewardedAdProvider(PendingAdsHolder adManager) {
        this.adManager = adManager;
        this.adsCore = AdsManager.getInstance();
        this.retryScheduler = new RetryHelper();
    }

    @Override
    public final void pause5() {
        logger.debug("==> pauseLoadAd");
        retryScheduler.reset();
    }

    @Override
    public final void resume5() {
        logger.debug("==> resumeLoadAd");
        // Once any instance has been created, resume does not reload, whether or not that instance
        // holds a ready ad.
        if (rewardedAd == null) {
            loadAd();
        } else {
            logger.debug("mMaxRewardedAd exists, skip this time resumeLoadAd");
        }
    }

    public final void doLoadAd() {
        logger.debug("==> doLoadAd, retriedTimes: " + retryScheduler.retriedTimes);
        AdsManager adsCore = this.adsCore;
        AdsConfig config = adsCore.config;
        if (config == null) {
            return;
        }

        String rewardedAdUnitId = config.rewardedAdUnitId;
        if (TextUtils.isEmpty(rewardedAdUnitId)) {
            logger.debug("RewardedAdUnitId is empty, do not load");
            return;
        }

        MaxRewardedAd rewardedAd = this.rewardedAd;
        // An instance that exists but is not ready, for example after a failed load, does not
        // block a new load.
        if (rewardedAd != null && rewardedAd.isReady()) {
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

        if (!((AdShowChecker) adsCore.adAdapter).canShowAd(AdType.RewardedVideo)) {
            logger.debug("Skip loading, should not load");
            return;
        }

        Activity activity = ActivityHolder.getInstance().activity;
        if (activity == null) {
            logger.debug("HeldActivity is empty, do not load");
            return;
        }

        loading = true;

        this.rewardedAd = MaxRewardedAd.getInstance(rewardedAdUnitId, activity);
        // A new RewardedAdLoadListener is attached on every load, replacing the listener set
        // before.
        this.rewardedAd.setListener(new RewardedAdLoadListener(this));

        this.rewardedAd.loadAd();
    }

    @Override
    public final void loadAd() {
        // Explicit loads start with a fresh retry count; the retry path calls doLoadAd directly so
        // the count keeps growing.
        retryScheduler.reset();

        doLoadAd();
    }

    /**
     * Display, hide, click, display-failure and reward callbacks get empty final bodies, so a
     * subclass cannot react to them and handles only load events.
     */
    public abstract static class RewardedAdListenerAdapter implements MaxRewardedAdListener {
        @Override
        public final void onAdDisplayed(@NonNull MaxAd maxAd) {
        }

        @Override
        public final void onAdHidden(@NonNull MaxAd maxAd) {
        }

        @Override
        public final void onAdClicked(@NonNull MaxAd maxAd) {
        }

        @Override
        public final void onAdDisplayFailed(@NonNull MaxAd maxAd, @NonNull MaxError maxError) {
        }

        @Override
        public final void onUserRewarded(@NonNull MaxAd maxAd, @NonNull MaxReward maxReward) {
        }

        public final void onRewardedVideoStarted(@NonNull MaxAd maxAd) {
        }

        public final void onRewardedVideoCompleted(@NonNull MaxAd maxAd) {
        }
    }
}
