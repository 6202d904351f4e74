// Stand-in for the InMobi SDK, com.inmobi.ads.listeners.InterstitialAdEventListener: the events of an
// InMobiInterstitial load (the stand-in only ever reports onAdLoadFailed with NO_FILL).
package com.inmobi.ads.listeners;

import androidx.annotation.NonNull;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;

/**
 * InMobi's listener also has onAdClicked; this stub lacks it.
 */
public abstract class InterstitialAdEventListener {
    public void onAdLoadSucceeded(@NonNull InMobiInterstitial ad, @NonNull AdMetaInfo info) {
    }

    public void onAdLoadFailed(@NonNull InMobiInterstitial ad, @NonNull InMobiAdRequestStatus status) {
    }
}
