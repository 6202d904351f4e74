/*
 * Loads and keeps one rewarded interstitial ad. doLoadAd runs a chain of checks, reads the
 * configured ad unit string as a JSON array of ids, and starts a waterfall through
 * LineItemLoadCallback, whose final outcome goes to ProviderAdLoadCallback. That callback writes
 * the fields here: it stores the ad, clears the loading flag and stamps lastLoadTime, and on
 * failure schedules doLoadAd again through loadRetrier.
 */
package ads.max;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import ads.AdShowPolicy;
import ads.AdType;
import ads.AdsConfig;
import ads.RetryHelper;

import app.ads.AdShowChecker;

import com.velvotra.core.AdsAppStateController;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import logging.Logger2;

import org.json.JSONArray;
import org.json.JSONException;

public final class MaxRewardedInterstitialAdProvider implements com.velvotra.core.AdsManager.RewardAdPresenter {
    public static final Logger2 LOG = new Logger2("MaxRewardedInterstitialAdProvider");
    /**
     * Set by ProviderAdLoadCallback on success; while it is non-null, resume6 does not start a
     * load.
     */
    public RewardedInterstitialAd rewardedAd;
    /**
     * elapsedRealtime of the last successful load, compared against the four-hour window in
     * doLoadAd.
     */
    public long lastLoadTime = 0;
    /**
     * True from the start of a waterfall until ProviderAdLoadCallback reports its result, which
     * blocks overlapping loads.
     */
    public boolean loading = false;
    public final Context appContext;
    public final com.velvotra.core.AdsManager adsConfig;
    @NonNull
    public final RetryHelper loadRetrier;

    /**
     * Mutable state of one waterfall: the ids, the current index into them, and the request and
     * final callback reused for every attempt.
     */
    public static final class LoadRequestState {
        public int lineItemIndex;
        public Context context;
        public String[] adUnitIds;
        public AdRequest adRequest;
        public RewardedInterstitialAdLoadCallback callback;
    }

    public MaxRewardedInterstitialAdProvider(Context context) {
        this.appContext = context.getApplicationContext();
        this.adsConfig = com.velvotra.core.AdsManager.getInstance();
        this.loadRetrier = new RetryHelper();
    }

    @Override
    public void pause6() {
        LOG.debug("==> pauseLoadAd");
        // Only the retry state is reset; a load already running is left to finish.
        this.loadRetrier.reset();
    }

    @Override
    public void resume6() {
        LOG.debug("==> resumeLoadAd");
        if (this.rewardedAd == null) {
            loadAd();
        }
    }

    @Override
    public void loadAd() {
        // A fresh load starts its retry count over, unlike retries, which call doLoadAd directly.
        this.loadRetrier.reset();
        doLoadAd();
    }

    public void doLoadAd() {
        String[] strArr;
        Logger2 logger2 = LOG;
        logger2.debug("==> doLoadAd, retriedTimes: " + ((long) this.loadRetrier.retriedTimes));
        com.velvotra.core.AdsManager adsManager = this.adsConfig;
        AdsConfig adsConfig2 = adsManager.config;
        // Without a config nothing is loaded and no retry is scheduled.
        if (adsConfig2 == null) {
            return;
        }
        String str = adsConfig2.rewardedInterstitialAdUnitId;
        if (TextUtils.isEmpty(str)) {
            logger2.debug("RewardedInterstitialAdUnitId is empty, do not load");
            return;
        }
        // A loaded ad is kept for up to four hours before loading again
        if (this.rewardedAd != null && SystemClock.elapsedRealtime() - this.lastLoadTime < 14400000) {
            logger2.debug("Skip loading, already loaded");
            return;
        }
        if (this.loading) {
            logger2.debug("Skip loading, already loading");
            return;
        }
        // Loading in the background is allowed only when the config enables it.
        if (!adsConfig2.backgroundLoadEnabled && !AdsAppStateController.isAppInForeground()) {
            logger2.debug("Skip loading, not foreground");
            return;
        }
        AdShowPolicy adAdapter = adsManager.adAdapter;
        AdType adType = AdType.RewardedInterstitial;
        if (!((AdShowChecker) adAdapter).canShowAd(adType)) {
            logger2.debug("Skip loading, should not load");
            return;
        }
        // The ad unit id holds a JSON array of line items
        try {
            // For example, a string holding ["id1","id2"] gives two ids, tried in that order. A
            // malformed string, or an empty array, reaches the last statement without loading and
            // without a retry.
            JSONArray jSONArray = new JSONArray(str);
            int length = jSONArray.length();
            strArr = new String[length];
            for (int i = 0; i < length; i++) {
                strArr[i] = jSONArray.getString(i);
            }
        } catch (JSONException e2) {
            strArr = null;
            logger2.error((String) null, e2);
        }
        if (strArr != null && strArr.length > 0) {
            // The flag is set before the first load call, so a doLoadAd made during the waterfall
            // returns early.
            this.loading = true;
            LoadRequestState loadRequestState = new LoadRequestState();
            loadRequestState.lineItemIndex = 0;
            AdRequest build = new AdRequest.Builder().build();
            ProviderAdLoadCallback providerAdLoadCallback = new ProviderAdLoadCallback(this);
            Context context = loadRequestState.context = this.appContext;
            loadRequestState.adUnitIds = strArr;
            loadRequestState.adRequest = build;
            loadRequestState.callback = providerAdLoadCallback;
            loadRequestState.lineItemIndex = 0;
            RewardedInterstitialAd.load(context, strArr[0], build, new LineItemLoadCallback(loadRequestState));
            return;
        }
        android.support.v4.media.b_2.t("Unexpected RewardedInterstitialAd format, do not load, rewardedInterstitialAdUnitId: ", str, logger2);
    }
}
