/*
 * A static helper that forwards a creative id and its ad to a MaxAdReviewListener; a null listener
 * throws NullPointerException.
 */
package com.applovin.impl.sdk.utils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdReviewListener;

/**
 * Calls into the listeners the app hands to the ad SDK.
 */
public final class m_2 {
    private m_2() {
    }

    /** Tells the ad review listener the creative id generated for ad. */
    public static void z(MaxAdReviewListener listener, String creativeId, MaxAd ad) {
        listener.onCreativeIdGenerated(creativeId, ad);
    }
}
