// Stand-in for the InMobi SDK, com.inmobi.ads.listeners.NativeAdEventListener: the events of an
// InMobiNative load (the stand-in only ever reports onAdLoadFailed with NO_FILL).
package com.inmobi.ads.listeners;

import androidx.annotation.NonNull;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiNative;

/**
 * InMobi's listener also has onAdClicked; this stub lacks it.
 */
public abstract class NativeAdEventListener {
    public void onAdLoadSucceeded(@NonNull InMobiNative ad, @NonNull AdMetaInfo info) {
    }

    public void onAdLoadFailed(@NonNull InMobiNative ad, @NonNull InMobiAdRequestStatus status) {
    }
}
