/*
 * Adapts the AppLovin and Google Mobile Ads SDKs to the core ads API. The constructor builds one
 * provider per ad format, and the getters hand those out; the other methods set options that apply
 * to the whole SDK. Start-up goes through setAnalyticsListener, which starts SDK initialization
 * and a MaxInitWaitTimer that later reports back on the main thread through onSdkInitialized. The
 * flag set by setLoggingEnabled is shared with that step: it is applied at once if the SDK is
 * already initialized, otherwise when initialization is reported.
 */
package ads.max;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import ads.TestDeviceHelper;

import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.Collections;
import java.util.List;

import logging.Logger2;

import android.app.Activity;

public final class MaxAdsProvider implements com.velvotra.core.AdsCoreApi {
    public static final Logger2 LOG = Logger2.forClass(MaxAdsProvider.class);
    /**
     * Main-thread handler that the init wait timer uses to post the init result back to the main
     * thread.
     */
    public final Handler mainHandler;
    /**
     * elapsedRealtime value at the start of init, used only to log init latency.
     */
    public long initStartTime;
    public boolean sdkInitialized;
    /**
     * Value that setLoggingEnabled passes to the AppLovin muted setting, kept so it can be applied
     * once the SDK is initialized.
     */
    public boolean showTestModeSetting;
    public final Context appContext;
    public final com.velvotra.core.PendingAdsHolder config;
    public final InterstitialAdProvider interstitialProvider;
    public final RewardedAdProvider rewardedAdProvider;
    public final MaxRewardedInterstitialAdProvider maxRewardedInterstitialAdProvider;
    public final NativeAdProvider nativeAdProvider;
    public final BannerAdProvider bannerProvider;
    public final AppOpenAdProvider appOpenProvider;

    public MaxAdsProvider(Context context, com.velvotra.core.PendingAdsHolder pendingAdsHolder) {
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.initStartTime = 0;
        this.sdkInitialized = false;
        this.showTestModeSetting = false;
        // The provider keeps only the application context, so it holds no Activity. The native,
        // banner and app-open providers are given the passed context itself.
        this.appContext = context.getApplicationContext();
        this.config = pendingAdsHolder;
        this.interstitialProvider = new InterstitialAdProvider(pendingAdsHolder);
        this.rewardedAdProvider = new RewardedAdProvider(pendingAdsHolder);
        this.maxRewardedInterstitialAdProvider = new MaxRewardedInterstitialAdProvider(this.appContext);
        this.nativeAdProvider = new NativeAdProvider(context);
        this.bannerProvider = new BannerAdProvider(context, pendingAdsHolder);
        this.appOpenProvider = new AppOpenAdProvider(context, pendingAdsHolder);
    }

    /**
     * Runs on the main thread once the wait timer is done. When called from the timer's onFinish,
     * it runs after the full wait even if the SDK never reported ready. The logged latency is the
     * time since setAnalyticsListener.
     */
    public static void onSdkInitialized(MaxAdsProvider maxAdsProvider, com.velvotra.core.AdsCoreApi.Marker initCallback) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        long startTime = maxAdsProvider.initStartTime;
        Logger2 logger2 = LOG;
        logger2.debug("==> onSdkInitialized, latency: " + (elapsedRealtime - startTime) + "ms, AppLovinSdk.initialized: " + AppLovinSdk.getInstance(maxAdsProvider.appContext).isInitialized());
        maxAdsProvider.sdkInitialized = true;
        // Only a true flag is pushed here, so a false value set before init leaves the SDK setting
        // as it was.
        if (maxAdsProvider.showTestModeSetting) {
            AppLovinSdk.getInstance(maxAdsProvider.appContext).getSettings().setMuted(maxAdsProvider.showTestModeSetting);
        }
        initCallback.onInitialized();
    }

    @Override
    public void setLoggingEnabled(boolean z) {
        this.showTestModeSetting = z;
        // Before init the value is only stored, and onSdkInitialized applies it later.
        if (this.sdkInitialized) {
            AppLovinSdk.getInstance(this.appContext).getSettings().setMuted(this.showTestModeSetting);
        }
    }

    @Override
    public com.velvotra.core.AdsManager.AppOpenAdPresenter getAppOpenAd() {
        return this.appOpenProvider;
    }

    @Override
    public void setTestMode(boolean z) {
        AppLovinSdk.getInstance(this.appContext).getSettings().setVerboseLogging(z);
    }

    @Override
    public com.velvotra.core.AdsManager.AbstractNativeAdRenderer<?, ?, ?> getNativeAdRenderer() {
        return new NativeAdPresenter(this.config);
    }

    @Override
    public com.velvotra.core.AdsManager.InterstitialAdPresenter getInterstitialAd() {
        return this.interstitialProvider;
    }

    @Override
    public void setAnalyticsListener(@NonNull com.velvotra.core.AdsCoreApi.Marker initCallback) {
        // The mediation provider is set before initializeSdk, so it is in place when the SDK
        // starts.
        AppLovinSdk.getInstance(this.appContext).setMediationProvider("max");
        LOG.debug("Max do initialize");
        this.initStartTime = SystemClock.elapsedRealtime();
        // No listener is passed; readiness is found by polling in MaxInitWaitTimer instead.
        AppLovinSdk.initializeSdk(this.appContext, (AppLovinSdk.SdkInitializationListener) null);
        new MaxInitWaitTimer(this, initCallback).start();
    }

    @Override
    public com.velvotra.core.AdsManager.BannerAdFactory getBannerAdFactory() {
        return this.bannerProvider;
    }

    @Override
    public void showDebugActivity(Activity adsDebugActivity) {
        AppLovinSdk.getInstance(adsDebugActivity).showMediationDebugger();
    }

    @Override
    public com.velvotra.core.AdsManager.BannerAdPresenter getBannerAd() {
        return this.rewardedAdProvider;
    }

    @Override
    public com.velvotra.core.AdsManager.RewardAdPresenter getRewardAd() {
        return this.maxRewardedInterstitialAdProvider;
    }

    @Override
    public void initialize() {
        // Records user consent as given and turns off do-not-sell in AppLovin's privacy settings.
        AppLovinPrivacySettings.setHasUserConsent(true, this.appContext);
        AppLovinPrivacySettings.setDoNotSell(false, this.appContext);
    }

    @Override
    public com.velvotra.core.AdsManager.NativeAdPresenter2 getNativeAd() {
        return this.nativeAdProvider;
    }

    @Override
    public void setBackToFrontEnabled(boolean z) {
        if (z) {
            // When enabled, this device's test id is registered with Google Mobile Ads so its
            // requests are served as test requests. Disabling installs an empty configuration,
            // which drops any test ids set before.
            List<String> singletonList = Collections.singletonList(TestDeviceHelper.getTestDeviceId(this.appContext));
            MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().setTestDeviceIds(singletonList).build());
            return;
        }
        MobileAds.setRequestConfiguration(new RequestConfiguration.Builder().build());
    }
}
