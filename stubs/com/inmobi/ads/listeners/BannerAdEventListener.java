// Stand-in for the InMobi SDK, com.inmobi.ads.listeners.BannerAdEventListener: the events of an
// InMobiBanner load (the stand-in only ever reports onAdLoadFailed with NO_FILL).
package com.inmobi.ads.listeners;

import androidx.annotation.NonNull;

import com.inmobi.ads.AdMetaInfo;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;

/**
 * InMobi's listener also has onAdClicked; this stub lacks it.
 */
public abstract class BannerAdEventListener {
    public void onAdLoadSucceeded(@NonNull InMobiBanner ad, @NonNull AdMetaInfo info) {
    }

    public void onAdLoadFailed(@NonNull InMobiBanner ad, @NonNull InMobiAdRequestStatus status) {
    }
}
