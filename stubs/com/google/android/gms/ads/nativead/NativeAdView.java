// Stand-in for the Google Mobile Ads SDK (AdMob), com.google.android.gms.ads.nativead.NativeAdView:
// the frame a native ad is laid out in, told which child shows which asset.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class NativeAdView extends FrameLayout {
    @Nullable
    private NativeAd nativeAd;
    @Nullable
    private MediaView mediaView;
    @Nullable
    private View iconView;
    @Nullable
    private View headlineView;
    @Nullable
    private View bodyView;
    @Nullable
    private View callToActionView;

    public NativeAdView(@NonNull Context context) {
        super(context);
    }

    public void setNativeAd(@NonNull NativeAd nativeAd) {
        // This only stores the ad, unlike the SDK, where setting it ties the asset views to click
        // and impression tracking.
        this.nativeAd = nativeAd;
    }

    public void setMediaView(@Nullable MediaView mediaView) {
        this.mediaView = mediaView;
    }

    public void setIconView(@Nullable View view) {
        this.iconView = view;
    }

    public void setHeadlineView(@Nullable View view) {
        this.headlineView = view;
    }

    public void setBodyView(@Nullable View view) {
        this.bodyView = view;
    }

    public void setCallToActionView(@Nullable View view) {
        this.callToActionView = view;
    }
}
