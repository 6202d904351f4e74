// Stand-in for the InMobi SDK, com.inmobi.ads.InMobiAdRequestStatus: why an InMobi ad request ended.
// The stand-in's loads always end in NO_FILL.
package com.inmobi.ads;

import androidx.annotation.NonNull;

public final class InMobiAdRequestStatus {
    @NonNull
    private final StatusCode statusCode;
    @NonNull
    private final String message;

    public InMobiAdRequestStatus(@NonNull StatusCode statusCode) {
        this.statusCode = statusCode;
        this.message = statusCode == StatusCode.NO_FILL
                ? "Ad request successful but no ad served."
                : "Ad request failed: " + statusCode;
    }

    @NonNull
    public StatusCode getStatusCode() {
        return statusCode;
    }

    @NonNull
    public String getMessage() {
        return message;
    }

    public enum StatusCode {
        NO_ERROR,
        NETWORK_UNREACHABLE,
        NO_FILL,
        REQUEST_INVALID,
        INTERNAL_ERROR
    }
}
