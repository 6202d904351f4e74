/*
 * Holds a list of AdsManager.AdEventListener objects; AdsManager keeps one instance as pendingAds.
 */
package com.velvotra.core;

import java.util.ArrayList;

public final class PendingAdsHolder {
    public final ArrayList<AdsManager.AdEventListener> items = new ArrayList<>();
}
