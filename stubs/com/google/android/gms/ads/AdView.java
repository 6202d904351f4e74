// Stand-in for the Google Mobile Ads SDK (AdMob), com.google.android.gms.ads.AdView: a banner view.
// loadAd shows nothing and reports "no fill" to the AdListener, later on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class AdView extends FrameLayout {
    @Nullable
    private String adUnitId;
    @Nullable
    private AdListener adListener;

    public AdView(@NonNull Context context) {
        super(context);
    }

    public void setAdUnitId(@NonNull String adUnitId) {
        this.adUnitId = adUnitId;
    }

    @Nullable
    public String getAdUnitId() {
        return adUnitId;
    }

    /**
     * The size is ignored, while the SDK keeps it and throws from loadAd if the size or ad unit id
     * was never set.
     */
    public void setAdSize(@NonNull AdSize adSize) {
    }

    public void setAdListener(@Nullable AdListener adListener) {
        this.adListener = adListener;
    }

    public void setOnPaidEventListener(@Nullable OnPaidEventListener listener) {
    }

    @Nullable
    public ResponseInfo getResponseInfo() {
        return null;
    }

    public void loadAd(@NonNull AdRequest adRequest) {
        AdListener listener = adListener;
        if (listener != null) {
            NoFill.post(listener);
        }
    }

    public void pause() {
    }

    public void resume() {
    }

    /** Drops the listener, so a load still pending reports to nobody. */
    public void destroy() {
        adListener = null;
        removeAllViews();
    }
}
