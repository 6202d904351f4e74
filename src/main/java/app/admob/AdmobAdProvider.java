/*
 * Adapts the Google Mobile Ads SDK to the AdsCoreApi interface. The constructor builds one
 * presenter per ad format, and all but the native one share the caller's PendingAdsHolder. The
 * getters hand back those fixed instances, except the native renderer, which is new on each call.
 * SDK start-up runs from setAnalyticsListener, which passes this object to an AdmobInitListener;
 * that listener sets initialized and applies any stored mute flag when the SDK reports completion.
 * Mute, test-device and inspector calls go to the static MobileAds API, so their settings are
 * process-wide rather than per presenter.
 */
package app.admob;

import android.content.Context;

import androidx.annotation.NonNull;

import com.velvotra.core.AdsCoreApi;
import com.velvotra.core.AdsManager;
import com.velvotra.core.PendingAdsHolder;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;

import java.util.Collections;
import java.util.List;

import ads.TestDeviceHelper;
import logging.Logger2;
import android.app.Activity;

public final class AdmobAdProvider implements AdsCoreApi {
    public static final Logger2 LOG = Logger2.forClass(AdmobAdProvider.class);
    public final Context context;
    public final PendingAdsHolder config;
    public final AdmobInterstitialProvider interstitialProvider;
    public final AdmobRewardedAdProvider rewardedProvider;
    public final AdmobNativeAdProvider nativeProvider;
    public final AdmobRewardedInterstitialAdProvider rewardedInterstitialProvider;
    public final AdmobBannerProvider bannerProvider;
    public final AdmobAppOpenProvider appOpenProvider;
    /**
     * Set only by AdmobInitListener after MobileAds finishes initializing. It decides whether
     * setAnalyticsListener returns early and whether setLoggingEnabled calls setAppMuted at once.
     */
    public boolean initialized;
    /**
     * Stored mute request, applied by AdmobInitListener once the SDK is ready if it was set before
     * initialization finished.
     */
    public boolean muted = false;

    public AdmobAdProvider(Context context, PendingAdsHolder config) {
        this.context = context.getApplicationContext();
        this.config = config;

        // The sub-providers receive the context exactly as passed, not the application context
        // stored above.
        interstitialProvider = new AdmobInterstitialProvider(context, config);
        rewardedProvider = new AdmobRewardedAdProvider(context, config);
        nativeProvider = new AdmobNativeAdProvider();
        rewardedInterstitialProvider = new AdmobRewardedInterstitialAdProvider(context, config);
        bannerProvider = new AdmobBannerProvider(context, config);
        appOpenProvider = new AdmobAppOpenProvider(context, config);
    }

    @Override
    public void initialize() {

    }

    @Override
    public void setAnalyticsListener(@NonNull AdsCoreApi.Marker eventListener) {
        LOG.info("==> initialize");

        // The flag only becomes true in the completion callback, so two calls made before that
        // both reach MobileAds.initialize.
        if (initialized) {
            return;
        }

        AdmobInitListener listener = new AdmobInitListener(this, eventListener);
        MobileAds.initialize(context, listener);
    }

    @Override
    public AdsManager.BannerAdFactory getBannerAdFactory() {
        return bannerProvider;
    }

    @Override
    public AdsManager.AbstractNativeAdRenderer<?, ?, ?> getNativeAdRenderer() {
        // Returns a new presenter on each call, unlike the other getters, which return the
        // instances built in the constructor.
        return new AdmobNativeAdPresenter(config);
    }

    @Override
    public AdsManager.RewardAdPresenter getRewardAd() {
        return rewardedInterstitialProvider;
    }

    @Override
    public AdsManager.BannerAdPresenter getBannerAd() {
        return rewardedProvider;
    }

    @Override
    public AdsManager.InterstitialAdPresenter getInterstitialAd() {
        return interstitialProvider;
    }

    @Override
    public AdsManager.NativeAdPresenter2 getNativeAd() {
        return nativeProvider;
    }

    @Override
    public AdsManager.AppOpenAdPresenter getAppOpenAd() {
        return appOpenProvider;
    }

    @Override
    public void setBackToFrontEnabled(boolean enabled) {
        // false replaces the global request configuration with an empty one; true registers this
        // device's id from TestDeviceHelper as the only test device.
        if (!enabled) {
            MobileAds.setRequestConfiguration(new RequestConfiguration.Builder()
                    .build());
        } else {
            List<String> testDeviceIds = Collections.singletonList(TestDeviceHelper.getTestDeviceId(context));

            RequestConfiguration configuration = new RequestConfiguration.Builder()
                    .setTestDeviceIds(testDeviceIds)
                    .build();
            MobileAds.setRequestConfiguration(configuration);
        }
    }

    @Override
    public void setLoggingEnabled(boolean loggingEnabled) {
        // The value is kept even before initialization so AdmobInitListener can apply it later;
        // once initialized, it is applied at once.
        muted = loggingEnabled;

        if (initialized) {
            MobileAds.setAppMuted(loggingEnabled);
        }
    }

    @Override
    public void setTestMode(boolean testMode) {
        LOG.warn("Admob does not support enable log programmatically", null);
    }

    @Override
    public void showDebugActivity(Activity activity) {
        // Opens the SDK's ad inspector over the given activity; the close callback ignores its
        // error argument.
        MobileAds.openAdInspector(activity, (error) -> {
            // Error will be non-null if ad inspector closed due to an error.
        });
    }
}
