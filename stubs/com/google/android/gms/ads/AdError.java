// Stand-in for the Google Mobile Ads SDK (AdMob), com.google.android.gms.ads.AdError: an error the
// SDK reports to the app's callbacks, with its code, message and domain.
package com.google.android.gms.ads;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AdError {
    public static final String UNDEFINED_DOMAIN = "undefined";

    private final int code;
    @NonNull
    private final String message;
    @NonNull
    private final String domain;
    @Nullable
    private final AdError cause;

    public AdError(int code, @NonNull String message, @NonNull String domain) {
        this(code, message, domain, null);
    }

    public AdError(int code, @NonNull String message, @NonNull String domain, @Nullable AdError cause) {
        this.code = code;
        this.message = message;
        this.domain = domain;
        this.cause = cause;
    }

    public int getCode() {
        return code;
    }

    @NonNull
    public String getMessage() {
        return message;
    }

    @NonNull
    public String getDomain() {
        return domain;
    }

    @Nullable
    public AdError getCause() {
        return cause;
    }

    @NonNull
    @Override
    public String toString() {
        // Unlike the Mobile Ads SDK, whose toString gives a JSON object that also names the cause,
        // this stub's text is not JSON and leaves the cause out.
        return "{ Code: " + code + ", Message: " + message + ", Domain: " + domain + " }";
    }
}
