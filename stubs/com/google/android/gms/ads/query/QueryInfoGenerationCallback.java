// Stand-in for the Google Mobile Ads SDK (AdMob), com.google.android.gms.ads.query.QueryInfoGenerationCallback:
// the answer to QueryInfo.generate (in the stand-in always onFailure).
package com.google.android.gms.ads.query;

import androidx.annotation.NonNull;

public abstract class QueryInfoGenerationCallback {
    public void onSuccess(@NonNull QueryInfo queryInfo) {
    }

    public void onFailure(@NonNull String errorMessage) {
    }
}
