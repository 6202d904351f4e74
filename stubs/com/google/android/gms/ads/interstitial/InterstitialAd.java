// Stand-in for the Google Mobile Ads SDK (AdMob), com.google.android.gms.ads.interstitial.InterstitialAd: a
// interstitial ad. load never produces one: it reports "no fill" to the callback, later on the main
// looper, so no instance of this class exists at run time.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.NoFill;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

public abstract class InterstitialAd {
    public static void load(@NonNull Context context, @NonNull String adUnitId, @NonNull AdRequest adRequest,
                            @NonNull InterstitialAdLoadCallback loadCallback) {
        // Context, ad unit and request go unused here, whereas the SDK sends them to its ad
        // server.
        NoFill.post(loadCallback);
    }

    @NonNull
    public abstract String getAdUnitId();

    @NonNull
    public abstract ResponseInfo getResponseInfo();

    public abstract void setFullScreenContentCallback(@Nullable FullScreenContentCallback callback);

    public abstract void setOnPaidEventListener(@Nullable OnPaidEventListener listener);

    public abstract void show(@NonNull Activity activity);
}
