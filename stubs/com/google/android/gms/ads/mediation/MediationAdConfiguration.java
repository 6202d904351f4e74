// Stand-in for the Google Mobile Ads SDK (AdMob), com.google.android.gms.ads.mediation.MediationAdConfiguration:
// what AdMob hands a mediation adapter for one ad request (context, bid response, extras).
package com.google.android.gms.ads.mediation;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

public class MediationAdConfiguration {
    @NonNull
    private final Context context;
    @NonNull
    private final String bidResponse;
    @NonNull
    private final Bundle serverParameters;
    @NonNull
    private final Bundle mediationExtras;

    public MediationAdConfiguration(@NonNull Context context, @NonNull String bidResponse,
                                    @NonNull Bundle serverParameters, @NonNull Bundle mediationExtras) {
        this.context = context;
        this.bidResponse = bidResponse;
        this.serverParameters = serverParameters;
        this.mediationExtras = mediationExtras;
    }

    @NonNull
    public Context getContext() {
        return context;
    }

    @NonNull
    public String getBidResponse() {
        return bidResponse;
    }

    @NonNull
    public Bundle getServerParameters() {
        return serverParameters;
    }

    @NonNull
    public Bundle getMediationExtras() {
        return mediationExtras;
    }
}
