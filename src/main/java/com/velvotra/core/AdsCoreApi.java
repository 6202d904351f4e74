/*
 * Contract an ad backend implements for AdsManager. It covers switches and a listener that
 * doInitializeIfNeeded sets, then one accessor per ad format plus a banner factory and a native
 * renderer.
 */
package com.velvotra.core;

import androidx.annotation.NonNull;

import android.app.Activity;

public interface AdsCoreApi {
    void initialize();

    void setBackToFrontEnabled(boolean enabled);

    void setLoggingEnabled(boolean enabled);

    void setTestMode(boolean enabled);

    void setAnalyticsListener(@NonNull Marker listener);

    void showDebugActivity(Activity debugActivity);

    AdsManager.AppOpenAdPresenter getAppOpenAd();

    AdsManager.InterstitialAdPresenter getInterstitialAd();

    AdsManager.BannerAdPresenter getBannerAd();

    AdsManager.RewardAdPresenter getRewardAd();

    AdsManager.NativeAdPresenter2 getNativeAd();

    AdsManager.BannerAdFactory getBannerAdFactory();

    /**
     * createNativeAdPresenter writes its own load listener into whatever this returns, before
     * posting it to be shown.
     */
    AdsManager.AbstractNativeAdRenderer<?, ?, ?> getNativeAdRenderer();

    /** Told once the backend's SDK has initialized. */
    interface Marker {
        void onInitialized();
    }
}
