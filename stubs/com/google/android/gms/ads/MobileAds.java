// Stand-in for the Google Mobile Ads SDK (AdMob), com.google.android.gms.ads.MobileAds: the SDK's
// entry point. Initialisation completes (later, on the main looper) with no mediation adapters; the
// request configuration and mute state change nothing, as no ad is ever served; the ad inspector is
// not available.
package com.google.android.gms.ads;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;
import java.util.Map;

public final class MobileAds {
    private MobileAds() {
    }

    public static void initialize(@NonNull Context context, @Nullable OnInitializationCompleteListener listener) {
        if (listener == null) {
            return;
        }
        InitializationStatus status = new InitializationStatus() {
            @NonNull
            @Override
            public Map<String, AdapterStatus> getAdapterStatusMap() {
                return Collections.emptyMap();
            }
        };
        NoFill.post(() -> listener.onInitializationComplete(status));
    }

    /**
     * The configuration is discarded, and setAppMuted below is empty too, whereas the SDK applies
     * both to every later request.
     */
    public static void setRequestConfiguration(@NonNull RequestConfiguration configuration) {
    }

    public static void setAppMuted(boolean muted) {
    }

    /**
     * This always reports failure, whereas the SDK can open its inspector screen.
     */
    public static void openAdInspector(@NonNull Context context, @NonNull OnAdInspectorClosedListener listener) {
        AdInspectorError error = new AdInspectorError(AdInspectorError.ERROR_CODE_FAILED_TO_LOAD,
                "Ad inspector is not available.", NoFill.DOMAIN);
        NoFill.post(() -> listener.onAdInspectorClosed(error));
    }
}
