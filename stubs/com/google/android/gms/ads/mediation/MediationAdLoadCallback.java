// Stand-in for the Google Mobile Ads SDK (AdMob), com.google.android.gms.ads.mediation.MediationAdLoadCallback:
// how a mediation adapter reports its load to AdMob: onSuccess returns the ad's event callback.
package com.google.android.gms.ads.mediation;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;

public interface MediationAdLoadCallback<MediationAdT, MediationAdCallbackT> {
    @NonNull
    MediationAdCallbackT onSuccess(@NonNull MediationAdT mediationAd);

    void onFailure(@NonNull AdError adError);
}
