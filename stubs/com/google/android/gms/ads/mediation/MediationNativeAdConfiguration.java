// Stand-in for the Google Mobile Ads SDK (AdMob),
// com.google.android.gms.ads.mediation.MediationNativeAdConfiguration: the request configuration
// handed to a mediation adapter for a native ad.
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

public class MediationNativeAdConfiguration extends MediationAdConfiguration {
    public MediationNativeAdConfiguration(@NonNull Context context, @NonNull String bidResponse,
                                    @NonNull Bundle serverParameters, @NonNull Bundle mediationExtras) {
        super(context, bidResponse, serverParameters, mediationExtras);
    }
}
