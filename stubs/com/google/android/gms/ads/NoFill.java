// Part of the stand-in for the Google Mobile Ads SDK (AdMob): every load in this stand-in ends the
// way the real SDK reports an empty auction, with LoadAdError code 3 "No fill." delivered later on
// the main looper, never inside the load call itself.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

public final class NoFill {
    public static final String DOMAIN = "com.google.android.gms.ads";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private NoFill() {
    }

    @NonNull
    public static LoadAdError error() {
        return new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", DOMAIN, null, null);
    }

    public static void post(@NonNull AdLoadCallback<?> callback) {
        MAIN.post(() -> callback.onAdFailedToLoad(error()));
    }

    public static void post(@NonNull AdListener listener) {
        MAIN.post(() -> listener.onAdFailedToLoad(error()));
    }

    public static void post(@NonNull Runnable answer) {
        MAIN.post(answer);
    }
}
