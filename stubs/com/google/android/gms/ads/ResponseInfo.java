// Stand-in for the Google Mobile Ads SDK (AdMob), com.google.android.gms.ads.ResponseInfo: what the
// ad server answered for a request, here its response id.
package com.google.android.gms.ads;

import androidx.annotation.Nullable;

public final class ResponseInfo {
    @Nullable
    private final String responseId;

    public ResponseInfo(@Nullable String responseId) {
        this.responseId = responseId;
    }

    @Nullable
    public String getResponseId() {
        return responseId;
    }
}
