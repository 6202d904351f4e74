package com.velvotra.core;

import androidx.annotation.NonNull;
import androidx.media3.exoplayer.analytics.k_2;

import ora.lib.ads.AdsDebugActivity;

/**
 * Operations an ad backend provides. AdsManager calls these once during its deferred
 * initialization and then reads the presenters from them.
 */
public interface AdsCoreApi {
    void initialize();

    void setBackToFrontEnabled(boolean enabled);

    void setLoggingEnabled(boolean enabled);

    void setTestMode(boolean enabled);

    void setAnalyticsListener(@NonNull k_2 listener);

    void showDebugActivity(AdsDebugActivity debugActivity);

    AdsManager.AppOpenAdPresenter getAppOpenAd();

    AdsManager.InterstitialAdPresenter getInterstitialAd();

    AdsManager.BannerAdPresenter getBannerAd();

    AdsManager.RewardAdPresenter getRewardAd();

    AdsManager.NativeAdPresenter2 getNativeAd();

    AdsManager.BannerAdFactory getBannerAdFactory();

    AdsManager.AbstractNativeAdRenderer<?, ?, ?> getNativeAdRenderer();

    interface Marker { }
}
