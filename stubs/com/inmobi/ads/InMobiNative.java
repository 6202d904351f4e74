// Stand-in for the InMobi SDK, com.inmobi.ads.InMobiNative: an InMobi native ad. load
// serves nothing: it reports NO_FILL to the listener's onAdLoadFailed, later on the main looper.
package com.inmobi.ads;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.inmobi.ads.listeners.NativeAdEventListener;

import java.util.Map;

public final class InMobiNative {
    @NonNull
    private final NativeAdEventListener listener;

    public InMobiNative(@NonNull Context context, long placementId, @NonNull NativeAdEventListener listener) {
        this.listener = listener;
    }

    /**
     * Extras and keywords are dropped here; InMobi sends them with ad requests.
     */
    public void setExtras(@Nullable Map<String, String> extras) {
    }

    public void setKeywords(@Nullable String keywords) {
    }

    public void load(@Nullable byte[] bidResponse) {
        NoFill.post(() -> listener.onAdLoadFailed(this, NoFill.status()));
    }
}
