/*
 * Central singleton that owns the ad config, the show policy and one presenter per ad format from
 * an AdsCoreApi backend. startLoading sets loadingStarted once and calls doInitializeIfNeeded,
 * which proceeds only when foregroundReady is also true. It then wires app-state and network
 * callbacks, starts the SDKs, hooks in the back-to-front controller and loads the first app-open
 * ad. Banner and native requests made while initialized is false get placeholders kept in
 * pendingPresenters; later requests are checked against config and policy.
 */
package com.velvotra.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.exoplayer.analytics.k_2;

import com.facebook.ads.AudienceNetworkAds;

import ads.ActivityHolder;
import ads.AdShowPolicy;
import ads.AdType;
import ads.AdsConfig;
import ads.NativeAdLayout;

import app.admodel.AdRevenueEvent;

import app.base.BaseActivity;

import logging.Logger2;

public final class AdsManager {
    public static final Logger2 logger = Logger2.forClass(AdsManager.class);

    public static volatile AdsManager instance;

    public AdsCoreApi adsCoreApi;
    public AppOpenAdPresenter appOpenAd;
    public InterstitialAdPresenter interstitialAd;
    public BannerAdPresenter bannerAd;
    public RewardAdPresenter rewardAd;
    public NativeAdPresenter2 nativeAd;
    public AdsConfig config;
    public AdShowPolicy adAdapter;
    public BannerAdFactory bannerFactory;

    public volatile boolean initialized = false;
    public volatile boolean foregroundReady = false;
    public volatile boolean loadingStarted = false;
    public boolean debugMode = false;
    public boolean testMode = false;

    public Application application;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final PendingAdsHolder pendingAds = new PendingAdsHolder();

    public final PendingPresenters pendingPresenters = new PendingPresenters();

    public static AdsManager getInstance() {
        if (instance == null) {
            synchronized (AdsManager.class) {
                if (instance == null) {
                    instance = new AdsManager();
                }
            }
        }
        return instance;
    }

    /**
     * Arms the controller's one-shot flag, so the next return to the foreground skips the
     * back-to-front screen and only triggers its not-shown callback.
     */
    public static void enableBackToFrontAppOpen() {
        BackToFrontAppOpenAdController.getInstance().skipNextShow = true;
    }

    /**
     * Reads application, config, adsCoreApi and all five presenters without null checks, so they
     * must be assigned before both flags are true. Each complete run registers its listeners and
     * callbacks again, so it should get past the guard only once.
     */
    public final void doInitializeIfNeeded() {
        logger.debug("==> doInitializeIfNeeded");
        if (!foregroundReady || !loadingStarted) {
            return;
        }

        Application application = this.application;
        // The app-open presenter is resumed or paused on every event, initialized or not; the
        // other presenters follow only after initialization.
        AdsAppStateController.AppStateListener appStateListener = new AdsAppStateController.AppStateListener() {
            @Override
            public final void onAppGoForeground() {
                logger.debug("==> onAppGoForeground");
                if (initialized) {
                    logger.info("Resume ads loading");
                    resumeLoadAds(AdsManager.this);
                }
                appOpenAd.resume2();
            }

            @Override
            public final void onAppGoBackground() {
                logger.debug("==> onAppGoBackground");
                if (initialized) {
                    logger.info("Pause ads loading");
                    logger.debug("==> pauseLoadAds");
                    appOpenAd.pause2();
                    interstitialAd.pause3();
                    bannerAd.pause5();
                    rewardAd.pause6();
                    nativeAd.pause4();
                }
                appOpenAd.pause2();
            }
        };
        // This listener is added before the back-to-front controller below, so on a return to the
        // foreground the presenters resume before that controller decides whether to show its
        // screen.
        AdsAppStateController.getInstance().listeners.add(appStateListener);
        ConnectivityManager connectivityManager = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkRequest networkRequest = new NetworkRequest.Builder().build();
        try {
            // onAvailable arrives on a ConnectivityManager thread, so the resume is posted to the
            // main handler. Any exception from registering is logged, and setup continues without
            // network-driven resumes.
            connectivityManager.registerNetworkCallback(networkRequest, new ConnectivityManager.NetworkCallback() {
                @Override
                public final void onAvailable(@NonNull Network network) {
                    logger.debug("==> onNetworkAvailable");
                    mainHandler.post(() -> {
                        // Ads that failed while offline are loaded again once a network is back.
                        if (initialized) {
                            resumeLoadAds(AdsManager.this);
                        }
                    });
                }
            });
        } catch (Exception e) {
            logger.error(null, e);
        }

        // Taken before the SDKs start, and handed with this manager to the analytics listener.
        long initStartTime = SystemClock.elapsedRealtime();
        AudienceNetworkAds.initialize(application);
        adsCoreApi.setTestMode(debugMode);
        adsCoreApi.initialize();
        // setTestMode only turns on the SDK's verbose logging, so it takes debugMode, and
        // setBackToFrontEnabled registers this device for test ads, so it takes testMode.
        adsCoreApi.setBackToFrontEnabled(testMode);
        adsCoreApi.setLoggingEnabled(config.loggingEnabled);
        adsCoreApi.setAnalyticsListener(new k_2(this, initStartTime));
        // Registered as activity callbacks so it can track the started activity, and as an
        // app-state listener so it can act on each return to the foreground.
        BackToFrontAppOpenAdController backToFrontController = BackToFrontAppOpenAdController.getInstance();
        application.registerActivityLifecycleCallbacks(backToFrontController);
        AdsAppStateController.getInstance().listeners.add(backToFrontController);
        // When no back-to-front screen is shown, the app-open slot is kept loaded for the next return.
        BackToFrontAppOpenAdController.getInstance().callback = activity -> appOpenAd.loadAd();
        appOpenAd.loadAd();
    }

    /**
     * False when no interstitial presenter is set; otherwise the presenter's own isReady decides.
     */
    public final boolean isInterstitialLoaded() {
        InterstitialAdPresenter interstitialAdPresenter = this.interstitialAd;
        return interstitialAdPresenter != null && interstitialAdPresenter.isReady();
    }

    /**
     * Callers must handle null. Before initialization a placeholder is always returned and
     * recorded, with no config or policy check. After it, an empty banner unit id, a refused
     * banner type or a refused placement each yield null; otherwise the factory builds the banner.
     */
    public final BannerAdLifecycle createBannerAdPresenter(Activity activity, ViewGroup viewGroup, String adRequest) {
        if (!initialized) {
            logger.debug("Ads is not initialized, create PendingBannerAdPresenter");
            PendingPresenters presenters = this.pendingPresenters;
            BannerAdLifecycle adLifecycle = new PendingPresenters.PendingBannerAdPresenter(presenters, activity, viewGroup, adRequest);
            presenters.pendingBannerPresenters.add((PendingPresenters.PendingBannerAdPresenter) adLifecycle);
            return adLifecycle;
        }
        if (TextUtils.isEmpty(config.bannerAdUnitId) || !adAdapter.canShowAd(AdType.Banner) || !adAdapter.canShowAdInScene(AdType.Banner, adRequest)) {
            return null;
        }
        BannerAdLifecycle adLifecycle = bannerFactory.createBannerAd(activity, viewGroup, adRequest);
        return adLifecycle;
    }

    /**
     * Works like createBannerAdPresenter, but after initialization only the native unit id and
     * canShowAd are checked, with no per-scene check. show is posted to the main handler, so it
     * runs after this method has returned the renderer with its listener already set.
     */
    @Nullable
    public final NativeAdRenderer createNativeAdPresenter(@NonNull NativeAdLoadListener nativeAdLoadListener) {
        if (!initialized) {
            logger.debug("Ads is not initialized, create PendingNativeAdPresenter");
            PendingPresenters presenters = this.pendingPresenters;
            NativeAdRenderer adRenderer = new PendingPresenters.PendingNativeAdPresenter(presenters, nativeAdLoadListener);
            presenters.pendingNativePresenters.add((PendingPresenters.PendingNativeAdPresenter) adRenderer);
            return adRenderer;
        }

        if (TextUtils.isEmpty(config.nativeAdUnitId) || !adAdapter.canShowAd(AdType.Native)) {
            return null;
        }

        AbstractNativeAdRenderer<?, ?, ?> nativeAdRenderer = adsCoreApi.getNativeAdRenderer();
        nativeAdRenderer.listener = nativeAdLoadListener;
        mainHandler.post(() -> nativeAd.show(nativeAdRenderer));
        return nativeAdRenderer;
    }

    /**
     * Three things must hold: the policy allows the type in this scene, a config exists, and that
     * config has a non-empty unit id for the type. An allowed scene with an empty unit id still
     * gives false, and a null policy or config gives false without throwing.
     */
    public final boolean isAdAvailable(@NonNull AdType adType, @NonNull String adRequest) {
        if (adAdapter != null) {
            if (adAdapter.canShowAdInScene(adType, adRequest)) {
                if (config != null && !TextUtils.isEmpty(config.getAdUnitId(adType))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** True from an interstitial's onAdShowed to its onAdClosed (shows made through showInterstitialAd). */
    public volatile boolean fullscreenAdShowing = false;

    /**
     * Whether an interstitial shown through showInterstitialAd is on screen now.
     */
    public final boolean isAdShowing() {
        return fullscreenAdShowing;
    }

    /**
     * Without a config or presenter the callback still gets onAdFailedToShow, so callers are never left
     * waiting.
     */
    public final void showInterstitialAd(@NonNull final Activity activity, @NonNull final String showFor, @Nullable final AdCallback adCallback) {
        if (this.config != null && this.interstitialAd != null) {
            // The show is followed so that isAdShowing can tell whether the ad is on screen.
            this.interstitialAd.show(activity, showFor, new AdCallback() {
                @Override
                public void onAdFailedToShow() {
                    if (adCallback != null) {
                        adCallback.onAdFailedToShow();
                    }
                }

                @Override
                public void onAdShowed() {
                    // A failed show leaves fullscreenAdShowing unchanged; only onAdShowed sets it
                    // and onAdClosed clears it, each before the caller's own callback runs.
                    fullscreenAdShowing = true;
                    if (adCallback != null) {
                        adCallback.onAdShowed();
                    }
                }

                @Override
                public void onAdClosed() {
                    fullscreenAdShowing = false;
                    if (adCallback != null) {
                        adCallback.onAdClosed();
                    }
                }
            });
            return;
        }
        if (adCallback != null) {
            adCallback.onAdFailedToShow();
        }
    }

    /**
     * activity must not be null, since its class name is logged first. Only the first call does
     * anything: it keeps this activity in ActivityHolder unless one is already held. It sets
     * loadingStarted before calling doInitializeIfNeeded, because that method returns early while
     * the flag is false.
     */
    public final void startLoading(Activity activity) {
        logger.debug("==> startLoading, heldActivity: " + activity.getClass().getSimpleName());
        if (loadingStarted) {
            return;
        }

        if (ActivityHolder.getInstance().activity == null) {
            ActivityHolder.getInstance().activity = activity;
        }
        loadingStarted = true;
        doInitializeIfNeeded();
    }

    /**
     * Resumes all five presenters in a fixed order; each must be non-null, or this throws
     * NullPointerException.
     */
    public static void resumeLoadAds(AdsManager adsManager) {
        logger.debug("==> resumeLoadAds");
        adsManager.appOpenAd.resume2();
        adsManager.interstitialAd.resume3();
        adsManager.bannerAd.resume5();
        adsManager.rewardAd.resume6();
        adsManager.nativeAd.resume4();
    }

    public interface NativeAdLoadListener {
        void onNativeAdLoaded();
    }

    public interface NativeAdRenderer {
        void render(@NonNull ViewGroup viewGroup, @NonNull NativeAdLayout nativeAdListener,
                    @NonNull String showForState, AdShowCallback adShowCallback);

        void destroy();
    }

    /**
     * Backend native renderers extend this class. render is final and only forwards to renderInto,
     * and the three type parameters give the types of the ad, loader and view fields.
     * createNativeAdPresenter writes the listener field.
     */
    public static abstract class AbstractNativeAdRenderer<NativeAd, NativeAdLoader, NativeAdView> implements NativeAdRenderer {
        public NativeAd nativeAd;
        public NativeAdLoader loader;
        public NativeAdView view;
        public NativeAdLoadListener listener;

        @Override
        public final void render(@NonNull ViewGroup viewGroup, @NonNull NativeAdLayout nativeAdListener,
                                 @NonNull String showForState, AdShowCallback adShowCallback) {
            this.renderInto(viewGroup, nativeAdListener, showForState, adShowCallback);
        }

        public abstract void renderInto(@NonNull ViewGroup viewGroup, @NonNull NativeAdLayout nativeAdListener,
                           @NonNull String showForState, AdShowCallback adShowCallback);
    }

    public interface BannerAdLifecycle {
        void destroy();

        void pause();

        void resume();
    }

    public interface BannerAdPresenter {
        void loadAd();

        void pause5();

        void resume5();
    }

    public interface RewardAdPresenter {
        void loadAd();

        void pause6();

        void resume6();
    }

    /**
     * Every method has an empty default, so implementers override only the events they need;
     * AppOpenAdPresenter.show takes this type.
     */
    public interface InterstitialAdCallback {

        default void onAdClosed() {
        }

        default void onAdFailedToShow() {
        }

        default void onAdShowed() {
        }
    }

    /**
     * pause2 and resume2 are called on every background and foreground change, unlike the other
     * presenters' pause and resume methods.
     */
    public interface AppOpenAdPresenter {
        void pause2();

        void resume2();

        void loadAd();

        void show(@NonNull BaseActivity baseActivity, @NonNull String showFor,
                  @Nullable InterstitialAdCallback appOpenAdCallback);

        boolean isReady();
    }

    public interface NativeAdPresenter2 {
        void pause4();

        void resume4();

        void loadAd();

        void show(AbstractNativeAdRenderer abstractNativeAdRenderer);

        boolean isReady();
    }

    /**
     * All methods default to no-ops; PendingAdsHolder keeps a list of these listeners.
     */
    public interface AdEventListener {
        default void onAdShown(String adType) {}

        default void onAdFailedToLoad(String adType) {}

        default void onAdEventReport(AdRevenueEvent adRevenueEvent) {}

        default void onAppOpenAdShown(String adType) {}

        default void onInterstitialAdClosed(String adType) {}
    }

    /**
     * show is the call that showInterstitialAd wraps, and isReady backs isInterstitialLoaded.
     */
    public interface InterstitialAdPresenter {
        void loadAd();

        void pause3();

        void resume3();

        void show(@NonNull Activity activity, @NonNull String showFor, @Nullable AdCallback adCallback);

        boolean isReady();
    }

    public interface AdShowCallback {
        default void onAdShowed() {}

        default void onAdFailedToShow() {}
    }

    /**
     * createBannerAdPresenter calls this only after the unit id and policy checks pass.
     */
    public interface BannerAdFactory {
        BannerAdLifecycle createBannerAd(Activity activity, ViewGroup container, String placeName);
    }

    /**
     * Has the same three no-op defaults as InterstitialAdCallback; showInterstitialAd wraps one of
     * these to track fullscreenAdShowing.
     */
    public interface AdCallback {

        default void onAdFailedToShow() {
        }

        default void onAdClosed() {
        }

        default void onAdShowed() {
        }
    }
}
