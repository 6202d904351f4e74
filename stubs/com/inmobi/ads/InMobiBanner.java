// Stand-in for the InMobi SDK, com.inmobi.ads.InMobiBanner: an InMobi banner view. load shows nothing
// and reports NO_FILL to the listener's onAdLoadFailed, later on the main looper.
package com.inmobi.ads;

import android.content.Context;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.inmobi.ads.listeners.BannerAdEventListener;

import java.util.Map;

public final class InMobiBanner extends RelativeLayout {
    @Nullable
    private BannerAdEventListener listener;

    public InMobiBanner(@NonNull Context context, long placementId) {
        super(context);
    }

    public void setListener(@Nullable BannerAdEventListener listener) {
        this.listener = listener;
    }

    /**
     * Extras and keywords are dropped in this stub, while InMobi sends them with each ad request.
     */
    public void setExtras(@Nullable Map<String, String> extras) {
    }

    public void setKeywords(@Nullable String keywords) {
    }

    public void load(@Nullable byte[] bidResponse) {
        BannerAdEventListener target = listener;
        if (target != null) {
            NoFill.post(() -> target.onAdLoadFailed(this, NoFill.status()));
        }
    }
}
