// Stand-in for the Google Mobile Ads SDK (AdMob), com.google.android.gms.ads.AdValue: the revenue
// an OnPaidEventListener receives for an ad shown. The stand-in shows no ads, so none is sent.
package com.google.android.gms.ads;

import androidx.annotation.NonNull;

public final class AdValue {
    private final int precisionType;
    @NonNull
    private final String currencyCode;
    private final long valueMicros;

    public AdValue(int precisionType, @NonNull String currencyCode, long valueMicros) {
        this.precisionType = precisionType;
        this.currencyCode = currencyCode;
        this.valueMicros = valueMicros;
    }

    public int getPrecisionType() {
        return precisionType;
    }

    @NonNull
    public String getCurrencyCode() {
        return currencyCode;
    }

    public long getValueMicros() {
        return valueMicros;
    }
}
