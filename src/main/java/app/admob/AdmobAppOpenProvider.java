/*
 * Loads, caches and shows a single app-open ad. loadAdInternal checks config, readiness,
 * foreground state and policy, then parses the unit-id setting as a JSON array and starts a load.
 * AppOpenLoadCallback walks through the ids in order and reports back to the inner callback here,
 * which stores the ad or hands a re-run to RetryHelper. A cached ad counts as ready for four
 * hours, and only in the orientation it was loaded for. show attaches AppOpenFullScreenCallback,
 * which clears the cache and reloads after dismissal or a failed show.
 */
package app.admob;

import android.content.Context;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvotra.core.AdsAppStateController;
import com.velvotra.core.AdsManager;
import com.velvotra.core.PendingAdsHolder;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import org.json.JSONArray;
import org.json.JSONException;

import ads.AdType;
import ads.AdsConfig;
import ads.RetryHelper;
import ads.AdShowPolicy;
import logging.Logger2;
import app.base.BaseActivity;

public final class AdmobAppOpenProvider implements AdsManager.AppOpenAdPresenter {
    public static final Logger2 LOG = new Logger2("AdmobAppOpenProvider");
    public final Context context;
    public final PendingAdsHolder config;
    public final AdsManager adsManager;
    /**
     * Cleared here when the orientation changes before a load, and by AppOpenFullScreenCallback
     * when the ad is shown, dismissed or fails to show.
     */
    public AppOpenAd appOpenAd;
    /**
     * elapsedRealtime reading taken at load time and checked against the four-hour limit in
     * isReady; elapsedRealtime is unaffected by wall-clock changes.
     */
    public long loadedTimeMillis = 0;
    public int loadedOrientation = 0;
    /**
     * True from the start of a load pass until its final success or failure, so overlapping
     * loadAdInternal calls return early.
     */
    public boolean loading = false;
    @NonNull
    public final RetryHelper retryPolicy;

    // State of one load pass over the configured ad unit ids; retriedTimes is the index being tried.
    public static final class LoadParams {
        public Context context;
        public String[] adUnitIds;
        public AdRequest adRequest;
        /**
         * The provider's inner callback; AppOpenLoadCallback forwards to it only on a success or
         * after the last id fails.
         */
        public AppOpenAd.AppOpenAdLoadCallback callback;
        public int orientation;
        public int retriedTimes;
    }

    public AdmobAppOpenProvider(Context context, PendingAdsHolder config) {
        this.context = context.getApplicationContext();
        this.config = config;
        this.adsManager = AdsManager.getInstance();
        this.retryPolicy = new RetryHelper();
    }

    @Override
    public void pause2() {
        LOG.debug("==> pauseLoadAd");
        // Only resets the retry helper; an in-flight load is not cancelled and the cached ad is
        // kept.
        retryPolicy.reset();
    }

    @Override
    public void resume2() {
        LOG.debug("==> resumeLoadAd");
        // Loads only when nothing is cached. A cached ad that is expired or in the wrong
        // orientation still counts as present here, so no load starts.
        if (appOpenAd == null) {
            loadAd();
        }
    }

    @Override
    public void loadAd() {
        // A caller-started load begins with fresh retry state. Retries after failures call
        // loadAdInternal directly, so the helper's count carries over.
        retryPolicy.reset();
        loadAdInternal();
    }

    @Override
    public boolean isReady() {
        // 14400000 ms is 4 hours. For example, an ad loaded at elapsed 1,000,000 ms stays ready
        // until 15,400,000 ms, and only while the current orientation equals loadedOrientation.
        return appOpenAd != null && SystemClock.elapsedRealtime() - loadedTimeMillis < 14400000 && loadedOrientation == context.getResources().getConfiguration().orientation;
    }

    public void loadAdInternal() {
        LOG.debug("==> doLoadAd, retriedTimes: "+ (long) retryPolicy.retriedTimes);

        AdsManager adsManager = this.adsManager;
        AdsConfig adsConfig = adsManager.config;
        // With no config yet, it returns without touching the loading flag or the retry state.
        if (adsConfig == null) {
            return;
        }

        String appOpenAdUnitId = adsConfig.appOpenAdUnitId;
        if (TextUtils.isEmpty(appOpenAdUnitId)) {
            LOG.debug("AppOpenAdUnitId is empty, do not load");
            return;
        }

        if (isReady()) {
            LOG.debug("Skip loading, already loaded");
            return;
        }

        if (loading) {
            LOG.debug("Skip loading, already loading");
            return;
        }

        // Loading in the background is allowed only when the config enables it.
        if (!adsConfig.backgroundLoadEnabled && !AdsAppStateController.isAppInForeground()) {
            LOG.debug("Skip loading, not foreground");
            return;
        }

        if (!adsManager.adAdapter.canShowAd(AdType.AppOpen)) {
            LOG.debug("Skip loading, should not load");
            return;
        }

        String[] adUnitIdArray = null;
        try {
            // The setting must be a JSON array string such as ["id1","id2"], and the ids are tried
            // in that order. A plain non-array string throws JSONException and leads to the early
            // return below.
            JSONArray jsonArray = new JSONArray(appOpenAdUnitId);
            adUnitIdArray = new String[jsonArray.length()];
            for (int i = 0; i < adUnitIdArray.length; i++) {
                adUnitIdArray[i] = jsonArray.getString(i);
            }
        } catch (JSONException e2) {
            LOG.error(null, e2);
            adUnitIdArray = null;
        }

        if (adUnitIdArray == null || adUnitIdArray.length == 0) {
            android.support.v4.media.b_2.t("Unexpected AppOpenAdUnitId format, do not load, appOpenAdUnitId: ",
                    appOpenAdUnitId, LOG);
            return;
        }

        // Set before the asynchronous load starts; cleared only by the inner callback on final
        // success or failure.
        loading = true;

        Context context = this.context;
        int currentOrientation = context.getResources().getConfiguration().orientation;
        // An ad loaded in another orientation is dropped. loadedOrientation then takes the new
        // value, so isReady compares against it after this load.
        if (currentOrientation != loadedOrientation) {
            appOpenAd = null;
        }

        loadedOrientation = currentOrientation;

        // Any configuration other than portrait, including undefined, requests the landscape
        // format.
        final int orientation = currentOrientation == Configuration.ORIENTATION_PORTRAIT ? AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT
                : AppOpenAd.APP_OPEN_AD_ORIENTATION_LANDSCAPE;

        AdRequest adRequest = new AdRequest.Builder().build();

        LoadParams params = new LoadParams();
        AppOpenAd.AppOpenAdLoadCallback callback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                int errCode = loadAdError.getCode();
                String msg = loadAdError.getMessage();
                LOG.error("==> onAdLoadFailed, errCode: " + errCode + ", msg: " + msg + ", retried: "
                        + (long) retryPolicy.retriedTimes, null);
                loading = false;

                // Reached only after every id in the array has failed; a re-run of loadAdInternal
                // is handed to the retry helper.
                retryPolicy.retry(() -> loadAdInternal());
            }

            @Override
            public void onAdLoaded(@NonNull AppOpenAd appOpenAd) {
                AdmobAppOpenProvider.LOG.debug("==> onAdLoaded");
                AdmobAppOpenProvider admobAppOpenProvider = AdmobAppOpenProvider.this;
                admobAppOpenProvider.appOpenAd = appOpenAd;

                // A success resets retry state, so a later run of failures counts from zero.
                retryPolicy.reset();
                admobAppOpenProvider.loading = false;
                admobAppOpenProvider.loadedTimeMillis = SystemClock.elapsedRealtime();
            }
        };

        params.context = context;
        params.adUnitIds = adUnitIdArray;
        params.adRequest = adRequest;
        params.orientation = orientation;
        params.callback = callback;
        params.retriedTimes = 0;
        // Only the first id is loaded here; AppOpenLoadCallback moves on to the later ids.
        AppOpenAd.load(context, adUnitIdArray[0], adRequest, orientation, new
                AppOpenLoadCallback(params));
    }

    @Override
    public void show(@NonNull BaseActivity baseActivity, @NonNull String str, @Nullable AdsManager.InterstitialAdCallback interstitialAdCallback) {
        LOG.debug("==> showAd, activity: " + baseActivity + ", scene: " + str);

        AdsManager adsManager = this.adsManager;
        AdShowPolicy policy = adsManager.adAdapter;
        AdType adType = AdType.AppOpen;
        // Scene policy is checked first. Each rejection path reports onAdFailedToShow to a
        // non-null callback and returns without starting a load.
        if (!policy.canShowAdInScene(adType, str)) {
            LOG.debug("Skip showAd, should not show");
            if (interstitialAdCallback != null) {
                interstitialAdCallback.onAdFailedToShow();
            }
            return;
        }

        if (!isReady()) {
            LOG.error("AppOpen Ad is not ready, fail to show", null);
            if (interstitialAdCallback != null) {
                interstitialAdCallback.onAdFailedToShow();
            }
            return;
        }

        AppOpenAd appOpenAd = AdmobAppOpenProvider.this.appOpenAd;
        if (appOpenAd == null) {
            LOG.error("mAppOpenAd is null, should not be here", null);
            if (interstitialAdCallback != null) {
                interstitialAdCallback.onAdFailedToShow();
            }
            return;
        }

        // Listeners are attached just before each show. The scene string goes into
        // AppOpenFullScreenCallback's adUnitId field and into CallbackAdapter's third slot.
        appOpenAd.setFullScreenContentCallback(new AppOpenFullScreenCallback(this, interstitialAdCallback, str, appOpenAd));
        appOpenAd.setOnPaidEventListener(new CallbackAdapter(this, appOpenAd, str));
        appOpenAd.show(baseActivity);

    }
}
