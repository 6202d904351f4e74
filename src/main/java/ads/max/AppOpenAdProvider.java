/*
 * Serves app-open ads from two sources, AppLovin MAX and Google AdMob, behind the AdsManager
 * presenter interface. loadAd resets the retry helper, and doLoadAd picks one source from the
 * config, returns early on a duplicate or disallowed load and hands the unit id to that loader
 * with a new provider-level listener. show prefers a loaded AdMob ad, then a loaded MAX ad,
 * attaches a revenue reporter for the scene and wraps the caller's callback in a
 * ShowCallbackWrapper, which reloads after the ad closes or fails. Each loader caches at most one
 * ad and judges it usable by age; the AdMob loader also checks screen orientation.
 */
package ads.max;

import android.content.Context;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.velvotra.core.AdsAppStateController;
import com.velvotra.core.AdsManager;
import com.velvotra.core.PendingAdsHolder;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;

import org.json.JSONArray;
import org.json.JSONException;

import app.ads.AdShowChecker;
import app.base.BaseActivity;
import ads.ActivityHolder;
import ads.AdType;
import ads.AdsConfig;
import ads.RetryHelper;
import logging.Logger2;

public final class AppOpenAdProvider implements AdsManager.AppOpenAdPresenter {

    public static final Logger2 LOG = new Logger2("MaxAppOpenAdProvider");

    public final Context context;
    public final AdsManager adsManager;
    public final PendingAdsHolder pendingAds;
    @NonNull
    public final RetryHelper retryPolicy;
    public final MaxAppOpenLoader maxLoader;
    public final AdmobAppOpenLoader admobLoader;
    /**
     * Set to true just before a loader is started; while it is true doLoadAd returns early, so a
     * second load is not started on top of a running one.
     */
    public boolean loading = false;

    public AppOpenAdProvider(Context context, PendingAdsHolder holder) {
        this.context = context.getApplicationContext();
        this.pendingAds = holder;
        this.adsManager = AdsManager.getInstance();
        this.retryPolicy = new RetryHelper();
        // The MAX loader keeps the context as passed, while the AdMob loader converts it to the
        // application context itself.
        this.maxLoader = new MaxAppOpenLoader(context);
        this.admobLoader = new AdmobAppOpenLoader(context);
    }

    @Override
    public void pause2() {
        LOG.debug("==> pauseLoadAd");
        // Pausing only resets the retry count; it neither cancels a load in progress nor drops a
        // cached ad.
        this.retryPolicy.reset();
    }

    @Override
    public void resume2() {
        LOG.debug("==> resumeLoadAd");
        // A load starts only when neither source has a usable ad, and loadAd resets the retry
        // count before it.
        if (!isReady()) {
            loadAd();
        }
    }

    @Override
    public boolean isReady() {
        // True if either source holds a usable ad; both isLoaded checks include the four-hour age
        // limit, so an expired ad counts as not ready here.
        return admobLoader.isLoaded() || maxLoader.isLoaded();
    }

    @Override
    public void show(@NonNull final BaseActivity activity, @NonNull final String scene, @Nullable final AdsManager.InterstitialAdCallback callback) {
        LOG.debug("==> showAd, activity: " + activity + ", scene: " + scene);
        AdType type = AdType.AppOpen;
        // The scene check runs before any loader is consulted, so a refused scene never uses up a
        // cached ad.
        if (!((AdShowChecker) adsManager.adAdapter).canShowAdInScene(type, scene)) {
            LOG.debug("Skip showAd, should not show");
            if (callback != null) {
                // Refusals are reported through onAdFailedToShow, the same signal as a failed show.
                callback.onAdFailedToShow();
            }
            return;
        }

        AppOpenLoader loader;
        // AdMob is checked first, so when both sources are loaded the AdMob ad is shown and the
        // MAX ad stays cached for a later call.
        if (admobLoader.isLoaded()) {
            LOG.debug("Show with Admob");
            // Set per show so the report carries this call's scene, replacing any listener from an
            // earlier show. The value arrives in micros, so 2,500,000 becomes 2.5; precision code
            // 1 maps to estimated, 2 to publisher_defined, 3 to exact and any other to undefined.
            admobLoader.pendingListener = (openAd, adValue) -> {
                int precisionType = adValue.getPrecisionType();
                RevenueReportHelper.reportAdmobRevenue(context, AdType.AppOpen, openAd.getResponseInfo().getResponseId(),
                        "app_open_unit", openAd.getAdUnitId(), adValue.getValueMicros() / 1000000.0,
                        precisionType == 1 ? "estimated" : precisionType == 2 ? "publisher_defined" : precisionType == 3 ? "exact" : "undefined",
                        scene, pendingAds);
            };
            loader = admobLoader;
        } else if (maxLoader.isLoaded()) {
            LOG.debug("Show with Max");
            // Same per-show replacement for MAX; the MAX ad object passed to the listener supplies
            // the revenue details.
            maxLoader.listener = maxAd -> RevenueReportHelper.reportRevenue(context, AdType.AppOpen, maxAd, scene, pendingAds);
            loader = maxLoader;
        } else {
            loader = null;
        }
        if (loader != null) {
            // The loader gets the wrapper rather than the caller's callback, so every close or
            // show failure also starts the next load.
            ShowCallbackWrapper wrapper = new ShowCallbackWrapper(this, scene, callback);
            loader.show(activity, scene, wrapper);
        } else {
            // Neither source has a usable ad; the caller is told at once and no load is started
            // from here.
            LOG.error("AppOpen Ad is not ready, fail to show", null);
            if (callback != null) {
                callback.onAdFailedToShow();
            }
        }
    }

    @Override
    public void loadAd() {
        // A request from outside starts the retry count at zero, whereas the wrapper calls
        // doLoadAd directly and keeps the count.
        retryPolicy.reset();
        doLoadAd();
    }

    public void doLoadAd() {
        long retriedTimes = retryPolicy.retriedTimes;
        LOG.debug("==> doLoadAd, retriedTimes: " + retriedTimes);

        AdsConfig adConfig = adsManager.config;
        // Without a config no source or unit can be chosen, so the call returns without loading.
        if (adConfig == null) {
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
        AppOpenLoader loader;
        String unitId;
        // MAX is used only when AdsManager is initialized, a MAX unit id is configured and the
        // config does not prefer AdMob; every other case falls to AdMob, so an uninitialized
        // manager loads AdMob even if a MAX unit is set.
        if (adsManager.initialized && !TextUtils.isEmpty(adConfig.appOpenAdUnitId) && !adConfig.preferAdmobAppOpen) {
            LOG.debug("Load with Max");
            loader = maxLoader;
            unitId = adsManager.config.appOpenAdUnitId;
        } else {
            LOG.debug("Load with Admob");
            loader = admobLoader;
            unitId = adsManager.config.admobAppOpenAdUnitId;
        }

        // The chosen unit may still be empty, for example AdMob chosen with no
        // admobAppOpenAdUnitId; then nothing loads and loading is left unchanged.
        if (TextUtils.isEmpty(unitId)) {
            LOG.debug("AppOpenAdUnitId is empty, do not load");
            return;
        }
        // Loading is refused here only when the config disables background loading and the app is
        // not in the foreground.
        if (!adConfig.backgroundLoadEnabled) {
            if (!AdsAppStateController.isAppInForeground()) {
                LOG.debug("Skip loading, not foreground");
                return;
            }
        }

        AdType type = AdType.AppOpen;
        // Loading checks the ad type alone, while show also checks the scene.
        if (!((AdShowChecker) adsManager.adAdapter).canShowAd(type)) {
            LOG.debug("Skip loading, should not load");
            return;
        }

        // Set only after every guard has passed, so no early return above changes the flag.
        loading = true;
        // A new listener per load, holding the provider, receives success or failure from
        // whichever loader ran.
        InterstitialLoadListener callback = new InterstitialLoadListener(this);
        loader.load(unitId, callback);
    }

    /**
     * Common shape of both sources: load fills the loader's cache and reports to the listener, and
     * show displays the cached ad and reports through the wrapper.
     */
    public interface AppOpenLoader {
        void show(@NonNull BaseActivity activity, @NonNull String scene, ShowCallbackWrapper callback);

        void load(String unit, @NonNull InterstitialLoadListener listener);
    }

    public static final class MaxAppOpenLoader implements AppOpenLoader {

        public interface MaxOpenListener {
            void onRevenuePaid(MaxAd maxAd);
        }

        public static final Logger2 LOG = new Logger2("MaxAppOpenAdLoader");

        public final Context context;
        /**
         * The single cached MAX ad; replaced on every load and set to null by MaxShowCallback once
         * the ad is hidden or fails to display.
         */
        public MaxAppOpenAd maxAd;
        /**
         * Set by MaxLoadCallback when a load succeeds; isLoaded measures the ad's age from it.
         */
        public long loadTime = 0;
        /**
         * Per-show revenue listener assigned by the provider just before show; the revenue lambda
         * reads it when payment is reported, so the latest assignment wins.
         */
        public MaxOpenListener listener;

        public MaxAppOpenLoader(Context context) {
            this.context = context;
        }

        @Override
        public void show(@NonNull final BaseActivity activity, @NonNull final String scene, @NonNull final ShowCallbackWrapper callback) {
            LOG.debug("==> showAd, activity: " + activity + ", scene: " + scene);

            if (!isLoaded()) {
                LOG.error("AppOpen Ad is not ready, fail to show", null);
                callback.onAdFailedToShow();
                return;
            }

            // The field is read once into a local so the listener setup and showAd below act on
            // one instance.
            MaxAppOpenAd maxAd1 = maxAd;
            if (maxAd1 == null) {
                LOG.error("mMaxAppOpenAd is null, should not be here", null);
                callback.onAdFailedToShow();
                return;
            }

            MaxShowCallback adapter = new MaxShowCallback(this, scene, callback);
            // A new MaxShowCallback is set on each show, replacing the MaxLoadCallback set in
            // load, so display events reach this scene's wrapper.
            maxAd1.setListener(adapter);
            maxAd1.setLocalExtraParameter("scene", scene);
            maxAd1.setRevenueListener(maxAd -> {
                if (listener != null) {
                    listener.onRevenuePaid(maxAd);
                }
            });
            maxAd1.showAd();
        }

        @Override
        public void load(String unit, @NonNull InterstitialLoadListener listener) {
            // A usable cached ad counts as a successful load and is reported at once without a new
            // request.
            if (isLoaded()) {
                LOG.debug("Skip loading, already loaded");
                listener.onAdLoaded();
                return;
            }
            // An activity held by ActivityHolder is preferred for creating the ad; without one the
            // loader's stored context is used.
            Context context1 = ActivityHolder.getInstance().activity;
            if (context1 == null) {
                LOG.debug("HeldActivity is empty, use app context as context to create MaxAppOpenAd");
                context1 = this.context;
            }
            // Each load creates a new MAX ad object and drops the previous one; loadTime keeps its
            // old value until the new load succeeds.
            this.maxAd = new MaxAppOpenAd(unit, context1);
            MaxLoadCallback callback = new MaxLoadCallback(this, listener);
            maxAd.setListener(callback);
            maxAd.loadAd();
        }

        // A loaded ad is only used within four hours of loading.
        public boolean isLoaded() {
            // The limit is 4 × 3600 × 1000 = 14,400,000 ms; the ad must also report ready itself,
            // and elapsedRealtime keeps the age independent of wall-clock changes.
            return this.maxAd != null && this.maxAd.isReady() && (SystemClock.elapsedRealtime() - this.loadTime) < 4L * 3600L * 1000L;
        }
    }

    public static final class AdmobAppOpenLoader implements AppOpenLoader {

        public interface AdmobOpenListener {
            void onPaidEvent(AppOpenAd appOpenAd, com.google.android.gms.ads.AdValue adValue);
        }

        public static final Logger2 LOG = new Logger2("AdmobAppOpenAdLoader");

        public final Context context;

        /**
         * Cached AdMob ad; set by AdmobLoadCallback, cleared by AdmobFullScreenCallback on show,
         * dismissal or failure, and by load when the orientation has changed.
         */
        public AppOpenAd appOpenAd;
        public long loadTime = 0;
        /**
         * Orientation at the last load; isLoaded rejects the cached ad once the current
         * orientation differs from it.
         */
        public int orientation = Configuration.ORIENTATION_UNDEFINED;
        /**
         * Per-show paid-event listener assigned by the provider; the paid-event lambda reads it
         * when the event fires.
         */
        public AdmobOpenListener pendingListener;

        public AdmobAppOpenLoader(Context context) {
            this.context = context.getApplicationContext();
        }

        @Override
        public void show(@NonNull BaseActivity activity, @NonNull String scene, @Nullable ShowCallbackWrapper callback) {
            LOG.debug("==> showAd, activity: " + activity + ", scene: " + scene);

            if (!isLoaded()) {
                LOG.error("AppOpen Ad is not ready, fail to show", null);
                callback.onAdFailedToShow();
                return;
            }
            AppOpenAd openAd = appOpenAd;
            if (openAd == null) {
                LOG.error("mAppOpenAd is null, should not be here", null);
                callback.onAdFailedToShow();
                return;
            }

            // The content callback is set on each show so its events clear this loader's cache and
            // reach this show's wrapper.
            FullScreenContentCallback loadCallback = new AdmobFullScreenCallback(this, callback, openAd);
            openAd.setFullScreenContentCallback(loadCallback);
            openAd.setOnPaidEventListener(adValue -> {
                if (pendingListener != null) {
                    pendingListener.onPaidEvent(openAd, adValue);
                }
            });
            openAd.show(activity);
        }

        @Override
        public void load(String adUnitId, @NonNull InterstitialLoadListener listener) {
            LOG.debug("==> loadAd");
            if (isLoaded()) {
                LOG.debug("Skip loading, already loaded");
                listener.onAdLoaded();
                return;
            }

            // The unit id is a JSON array of line items, tried in order.
            String[] unitIds = null;
            // For example ["unitA","unitB"] gives two line items tried in that order; a value that
            // is not a JSON array throws JSONException, which is logged and leaves unitIds null.
            try {
                JSONArray array = new JSONArray(adUnitId);
                String[] results = new String[array.length()];
                for (int i = 0; i < results.length; i++) {
                    String unit = array.getString(i);
                    results[i] = unit;
                }
                unitIds = results;
            } catch (JSONException e) {
                LOG.error(null, e);
            }

            // Both a parse failure and an empty array "[]" end here as a load failure reported to
            // the listener.
            if (unitIds == null || unitIds.length <= 0) {
                LOG.debug("Unexpected AppOpenAdUnitId format, do not load, appOpenAdUnitId: " + adUnitId);
                listener.onAdLoadFailed();
                return;
            }
            Context context1 = this.context;
            int orientation = context1.getResources().getConfiguration().orientation;
            // A rotation since the last load discards the cached ad, and the new orientation is
            // stored for isLoaded to compare against.
            if (orientation != this.orientation) {
                this.appOpenAd = null;
            }
            this.orientation = orientation;
            LoadRequest request = new LoadRequest();

            // Only portrait maps to a portrait request; landscape, square or undefined all request
            // a landscape ad.
            int orientation1 = orientation == Configuration.ORIENTATION_PORTRAIT ?
                    AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT : AppOpenAd.APP_OPEN_AD_ORIENTATION_LANDSCAPE;
            AdRequest req = new AdRequest.Builder().build();
            // AdmobLoadCallback receives only the final outcome; LineItemLoadCallback2 steps
            // through the line items and forwards to it.
            AdmobLoadCallback callback = new AdmobLoadCallback(this, listener);

            request.context = context1;
            request.adUnitIds = unitIds;
            request.orientation = orientation1;
            request.request = req;
            request.callback = callback;
            // Every load run starts at the first line item.
            request.index = 0;
            int requestIndex = request.index;
            AppOpenAd.AppOpenAdLoadCallback callback2 = new LineItemLoadCallback2(request);
            AppOpenAd.load(context1, unitIds[requestIndex], req, orientation1, callback2);
        }

        // A loaded ad is only used within four hours and while the orientation is unchanged.
        public boolean isLoaded() {
            // Besides age, a rotation since loading makes the cached ad unusable.
            return this.appOpenAd != null && (SystemClock.elapsedRealtime() - this.loadTime) < 4L * 3600L * 1000L &&
                    this.orientation == this.context.getResources().getConfiguration().orientation;
        }

        /**
         * Shared state for one load run across the chain of LineItemLoadCallback2 instances; index
         * points at the line item being tried, and the other fields are reused unchanged for each
         * attempt.
         */
        public static final class LoadRequest {
            public int index;
            public Context context;
            public String[] adUnitIds;
            public AdRequest request;
            public int orientation;
            public AppOpenAd.AppOpenAdLoadCallback callback;
        }
    }

    /**
     * Has no methods; fields typed with it are cast to InterstitialLoadListener before use.
     */
    public interface OpenAdObserver {
    }

    // Listener for showing; load callbacks are ignored.
    public abstract static class MaxShowAdapter implements MaxAdListener {
        /**
         * Declared final so a show listener subclass cannot take over load events.
         */
        @Override
        public final void onAdLoadFailed(@NonNull String adUnitId, @NonNull MaxError err) {
        }

        @Override
        public final void onAdLoaded(@NonNull MaxAd ad) {
        }
    }

    // Listener for loading; display callbacks are ignored.
    public abstract static class MaxLoadAdapter implements MaxAdListener {
        /**
         * Declared final so a load listener subclass cannot take over display events.
         */
        @Override
        public final void onAdClicked(@NonNull MaxAd ad) {
        }

        @Override
        public final void onAdDisplayFailed(@NonNull MaxAd ad, @NonNull MaxError err) {
        }

        @Override
        public final void onAdDisplayed(@NonNull MaxAd ad) {
        }

        @Override
        public final void onAdHidden(@NonNull MaxAd ad) {
        }
    }
}
