// Stand-in for the Google Mobile Ads SDK (AdMob), com.google.android.gms.ads.OnAdInspectorClosedListener:
// told when the ad inspector closes, with the error if it could not open.
package com.google.android.gms.ads;

import androidx.annotation.Nullable;

public interface OnAdInspectorClosedListener {
    void onAdInspectorClosed(@Nullable AdInspectorError error);
}
