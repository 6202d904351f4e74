// Stand-in for the Google Mobile Ads SDK (AdMob), com.google.android.gms.ads.initialization.AdapterStatus:
// the start-up state of one mediation adapter.
package com.google.android.gms.ads.initialization;

import androidx.annotation.NonNull;

public interface AdapterStatus {
    @NonNull
    String getDescription();

    int getLatency();
}
