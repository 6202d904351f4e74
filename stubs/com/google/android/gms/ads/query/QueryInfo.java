// Stand-in for the Google Mobile Ads SDK (AdMob), com.google.android.gms.ads.query.QueryInfo: the
// bidding signal ("query") that lets another SDK ask AdMob for an ad. The stand-in has no ad server
// to bid against, so generate answers through the callback's onFailure (later, on the main looper)
// and no instance of this class exists at run time.
package com.google.android.gms.ads.query;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.NoFill;

public final class QueryInfo {
    @NonNull
    private final String query;

    private QueryInfo(@NonNull String query) {
        this.query = query;
    }

    public static void generate(@NonNull Context context, @NonNull AdFormat adFormat, @NonNull AdRequest adRequest,
                                @NonNull QueryInfoGenerationCallback callback) {
        // Context and adRequest go unused and onSuccess never fires, whereas the SDK builds the
        // signal from them.
        NoFill.post(() -> callback.onFailure("No ad server available to generate a " + adFormat + " signal."));
    }

    @NonNull
    public String getQuery() {
        return query;
    }
}
