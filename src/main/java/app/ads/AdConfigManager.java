/*
 * Wires the ad SDK to remote configuration and keeps the state that ad-show checks read. The first
 * time remote config is ready, it sets up the shared AdsManager: it picks the AdMob or Max
 * provider from the mediation id, installs an AdShowChecker as the show policy and registers an
 * AdEventHandler for ad events. Both of those get this instance and read or write its fields. Each
 * config callback then reloads the app-open lists and disabled scenes from remote config. The
 * interval fields are written by AdEventHandler when an interstitial closes and read by
 * AdShowChecker before one is shown.
 */
package app.ads;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import ads.AdsConfig;
import ads.AdsCoreApiFactory;
import ads.config.AdConfigHelper;
import ads.max.MaxAdsProvider;
import ads.max.MaxAdsProviderFactory;
import app.admob.AdmobAdProvider;
import app.admob.AdmobAdProviderFactory;
import app.core2.ScanTimeUtil;
import app.remoteconfig.AppConfig;
import com.velvotra.core.AdsCoreApi;
import com.velvotra.core.AdsManager;
import logging.Logger2;
import ora.lib.main.ui.activity.BackToFrontLandingActivity;
import util.AppUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public final class AdConfigManager extends AppLifecycleAdapter {
    public static final Logger2 LOG = Logger2.forClass(AdConfigManager.class);
    /**
     * Filled from the remote 'AppOpenAdBlacklist' array; entries are only added, never cleared, so
     * it holds the union of every list loaded since the process started.
     */
    public final HashSet appOpenBlacklist = new HashSet();
    /**
     * Filled from the remote 'AppOpenAdWhitelist' array with the same add-only rule as the
     * blacklist.
     */
    public final HashSet appOpenWhitelist = new HashSet();
    /**
     * Scenes in which AdShowChecker refuses every ad type; replaced wholesale on each config load,
     * so a scene dropped from the config is allowed again.
     */
    public final HashSet disabledScenes = new HashSet();
    /**
     * SystemClock.elapsedRealtime of the last interstitial close; 0 until one closes, so the first
     * global-interval check measures from boot.
     */
    public long lastInterstitialTime = 0;
    /**
     * Maps a scene name to the elapsedRealtime Long of its last interstitial close; a missing key
     * means that scene has no per-scene wait.
     */
    public final HashMap lastSceneShowTimes = new HashMap();
    /**
     * AdEventHandler posts revenue toasts through this main-looper handler, so Toasts are built on
     * the main thread whatever thread the event comes from.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Copies unit ids and retry settings into an AdsConfig, with BackToFrontLandingActivity as the
     * landing screen. A non-positive retryIntervalMs falls back to 500: 0 or -1 gives 500, while
     * 2000 stays 2000.
     */
    public static AdsConfig createAdConfig(AdConfigHelper.AdUnitIds adUnitIds, AdConfigHelper.TinyAdConfig adRetryConfig) {
        String interstitialUnitId = adUnitIds.interstitialUnitId;
        String nativeUnitId = adUnitIds.nativeUnitId;
        String bannerUnitId = adUnitIds.bannerUnitId;
        String appOpenUnitId = adUnitIds.appOpenUnitId;
        String appOpenAdmobFallbackId = adUnitIds.appOpenAdmobFallbackId;
        boolean appOpenAdmobAlwaysFallback = adUnitIds.appOpenAdmobAlwaysFallback;
        long retryInterval = adRetryConfig.retryIntervalMs;
        return new AdsConfig(interstitialUnitId, nativeUnitId, bannerUnitId, appOpenUnitId, appOpenAdmobFallbackId,
                appOpenAdmobAlwaysFallback, BackToFrontLandingActivity.class, retryInterval > 0 ? retryInterval : 500,
                adRetryConfig.mute);
    }

    @Override
    public final void onRemoteConfigReady(Application application) {
        LOG.debug("==> onRemoteConfigReady");
        // The setup block runs only while AdsManager is not yet initialized; the list loading
        // after it runs on every call.
        if (!AdsManager.getInstance().initialized) {
            AdShowChecker adShowChecker = new AdShowChecker(this, application);
            AdConfigHelper.AdUnitIds unitIds = AdConfigHelper.getUnitIds();
            AdConfigHelper.TinyAdConfig retryConfig = AdConfigHelper.getTinyAdConfig();
            AdsManager instance = AdsManager.getInstance();
            // Debug mode is stored on the manager and pushed to the core API as test mode; if no
            // core API exists yet, only the field is set.
            boolean debugEnabled = instance.debugMode = ScanTimeUtil.isDebugEnabled(application);
            AdsCoreApi adsCoreApi = instance.adsCoreApi;
            if (adsCoreApi != null) {
                adsCoreApi.setTestMode(debugEnabled);
            }
            AdsManager instance2 = AdsManager.getInstance();
            AdsConfig adConfig = createAdConfig(unitIds, retryConfig);
            // Any mediation id other than 'admob' (compared without case), including null, selects
            // the Max provider factory.
            AdsCoreApiFactory providerFactory = "admob".equalsIgnoreCase(unitIds.mediationId) ? new AdmobAdProviderFactory() : new MaxAdsProviderFactory();
            AdsManager.logger.debug("==> setup, " + adConfig);
            // foregroundReady stops a second binding: the provider, policy and ad objects are
            // assigned once, and doInitializeIfNeeded is called only after all of them are set.
            if (!instance2.foregroundReady) {
                instance2.config = adConfig;
                // The provider is given the manager's own pendingAds, the same object the event
                // handler is added to further down.
                AdsCoreApi coreApi = instance2.adsCoreApi = providerFactory.create(application, instance2.pendingAds);
                instance2.adAdapter = adShowChecker;
                instance2.application = application;
                instance2.interstitialAd = coreApi.getInterstitialAd();
                instance2.bannerAd = instance2.adsCoreApi.getBannerAd();
                instance2.rewardAd = instance2.adsCoreApi.getRewardAd();
                instance2.nativeAd = instance2.adsCoreApi.getNativeAd();
                instance2.bannerFactory = instance2.adsCoreApi.getBannerAdFactory();
                instance2.appOpenAd = instance2.adsCoreApi.getAppOpenAd();
                instance2.foregroundReady = true;
                instance2.doInitializeIfNeeded();
            }
            AdsManager instance3 = AdsManager.getInstance();
            boolean testAdsEnabled = AppUtils.isDebug();
            // Test mode comes from the 'is_test_ads_enabled' preference, which defaults to whether
            // this is a debug build; the same value is then passed to setBackToFrontEnabled.
            SharedPreferences sharedPreferences = application.getSharedPreferences("ad_config", 0);
            if (sharedPreferences != null) {
                testAdsEnabled = sharedPreferences.getBoolean("is_test_ads_enabled", testAdsEnabled);
            }
            instance3.testMode = testAdsEnabled;
            AdsCoreApi adsCoreApi2 = instance3.adsCoreApi;
            if (adsCoreApi2 != null) {
                adsCoreApi2.setBackToFrontEnabled(testAdsEnabled);
            }
            AdsManager instance4 = AdsManager.getInstance();
            AdEventHandler adEventHandler = new AdEventHandler(this, application);
            // Registered only when the setup block runs, so interstitial-close and revenue events
            // reach AdEventHandler.
            instance4.pendingAds.items.add(adEventHandler);
        }
        Logger2 logger = AdConfigHelper.logger;
        AppConfig appConfig = AppConfig.getInstance();
        // A missing remote array yields null and leaves the set unchanged.
        String[] blacklist = appConfig.getStringArray(appConfig.createKey("ads", "AppOpenAdBlacklist"), null);
        if (blacklist != null) {
            this.appOpenBlacklist.addAll(Arrays.asList(blacklist));
        }
        AppConfig appConfig2 = AppConfig.getInstance();
        String[] whitelist = appConfig2.getStringArray(appConfig2.createKey("ads", "AppOpenAdWhitelist"), null);
        if (whitelist != null) {
            this.appOpenWhitelist.addAll(Arrays.asList(whitelist));
        }
        AppConfig appConfig3 = AppConfig.getInstance();
        // Unlike the two lists, a missing value falls back to AdConfigHelper.engineInitActions,
        // and the set is cleared first so it mirrors only the latest config.
        String[] scenes = appConfig3.getStringArray(appConfig3.createKey("ads", "DisabledScenes"), AdConfigHelper.engineInitActions);
        if (scenes != null) {
            this.disabledScenes.clear();
            this.disabledScenes.addAll(Arrays.asList(scenes));
        }
    }

    @Override
    public final void onRemoteConfigRefreshed() {
        LOG.debug("==> onRemoteConfigRefreshed");
        AdConfigHelper.AdUnitIds unitIds = AdConfigHelper.getUnitIds();
        AdConfigHelper.TinyAdConfig retryConfig = AdConfigHelper.getTinyAdConfig();
        AdsCoreApi adsCoreApi = AdsManager.getInstance().adsCoreApi;
        String mediationId = unitIds.mediationId;
        // The config is swapped only when the running provider matches the mediation id; the
        // provider itself is never replaced here. Example: with mediation 'max' and an
        // AdmobAdProvider running, the old config stays.
        if (("admob".equalsIgnoreCase(mediationId) && (adsCoreApi instanceof AdmobAdProvider)) || (!"admob".equalsIgnoreCase(mediationId) && (adsCoreApi instanceof MaxAdsProvider))) {
            AdsManager.getInstance().config = createAdConfig(unitIds, retryConfig);
        }
        AppConfig appConfig = AppConfig.getInstance();
        // Same reload as in onRemoteConfigReady: both lists only grow, while the scenes are
        // replaced.
        String[] blacklist = appConfig.getStringArray(appConfig.createKey("ads", "AppOpenAdBlacklist"), null);
        if (blacklist != null) {
            this.appOpenBlacklist.addAll(Arrays.asList(blacklist));
        }
        AppConfig appConfig2 = AppConfig.getInstance();
        String[] whitelist = appConfig2.getStringArray(appConfig2.createKey("ads", "AppOpenAdWhitelist"), null);
        if (whitelist != null) {
            this.appOpenWhitelist.addAll(Arrays.asList(whitelist));
        }
        AppConfig appConfig3 = AppConfig.getInstance();
        String[] scenes = appConfig3.getStringArray(appConfig3.createKey("ads", "DisabledScenes"), AdConfigHelper.engineInitActions);
        if (scenes != null) {
            this.disabledScenes.clear();
            this.disabledScenes.addAll(Arrays.asList(scenes));
        }
    }
}
