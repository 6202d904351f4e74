// Stand-in for Google's User Messaging Platform (UMP) consent SDK,
// com.google.android.ump.ConsentRequestParameters: the parameters of a consent-info update. The
// stand-in answers the same whatever they say.
package com.google.android.ump;

import androidx.annotation.NonNull;

public final class ConsentRequestParameters {
    private ConsentRequestParameters() {
    }

    public static final class Builder {
        @NonNull
        public ConsentRequestParameters build() {
            // This builder takes no settings, unlike the SDK's.
            return new ConsentRequestParameters();
        }
    }
}
