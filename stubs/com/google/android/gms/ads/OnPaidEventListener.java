// Stand-in for the Google Mobile Ads SDK (AdMob), com.google.android.gms.ads.OnPaidEventListener:
// told the revenue of an ad shown. Never called here, since the stand-in shows no ads.
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

public interface OnPaidEventListener {
    void onPaidEvent(@NonNull AdValue adValue);
}
