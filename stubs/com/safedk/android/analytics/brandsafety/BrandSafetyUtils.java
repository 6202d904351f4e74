// Stand-in for the SafeDK SDK, com.safedk.android.analytics.brandsafety.BrandSafetyUtils: SafeDK
// notes each ad click (the intent an ad SDK opens) for its brand-safety reports. There are no such
// reports here; the click is logged, and the caller opens the intent itself as before.
package com.safedk.android.analytics.brandsafety;

import android.content.Intent;

import com.safedk.android.utils.Logger;

public final class BrandSafetyUtils {
    private BrandSafetyUtils() {
    }

    public static void detectAdClick(Intent intent, String sdkPackage) {
        Logger.d("SafeDK|Ad click by " + sdkPackage + ": " + (intent == null ? null : intent.getData()));
    }
}
