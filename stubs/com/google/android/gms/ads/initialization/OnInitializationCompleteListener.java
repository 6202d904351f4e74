// Stand-in for the Google Mobile Ads SDK (AdMob),
// com.google.android.gms.ads.initialization.OnInitializationCompleteListener: told when
// MobileAds.initialize has finished.
package com.google.android.gms.ads.initialization;

import androidx.annotation.NonNull;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(@NonNull InitializationStatus status);
}
