// Stand-in for the InMobi SDK, com.inmobi.sdk.InMobiSdk: the SDK's entry point. init succeeds
// (reported later, on the main looper) for any non-empty account id and fails for an empty one, as
// the SDK does; ads then load nothing (see InMobiInterstitial, InMobiNative, InMobiBanner).
package com.inmobi.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

public final class InMobiSdk {
    private static volatile boolean initialized;

    private InMobiSdk() {
    }

    /**
     * Context and consentObject go unused here, while InMobi applies the given consent.
     */
    public static void init(@NonNull Context context, @NonNull String accountId, @Nullable JSONObject consentObject,
                            @Nullable SdkInitializationListener listener) {
        Error error = TextUtils.isEmpty(accountId) ? new Error("Account id cannot be null or empty") : null;
        if (error == null) {
            initialized = true;
        }
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(error));
        }
    }

    /** The SDK's step that reports the end of init: a null message is success. */
    public static void c(@NonNull SdkInitializationListener listener, @Nullable String errorMessage) {
        listener.onInitializationComplete(errorMessage == null ? null : new Error(errorMessage));
    }

    public static boolean isSDKInitialized() {
        return initialized;
    }
}
