// Stand-in for the Google Mobile Ads SDK (AdMob), com.google.android.gms.ads.initialization.InitializationStatus:
// the start-up state of each mediation adapter, by class name.
package com.google.android.gms.ads.initialization;

import androidx.annotation.NonNull;

import java.util.Map;

public interface InitializationStatus {
    @NonNull
    Map<String, AdapterStatus> getAdapterStatusMap();
}
