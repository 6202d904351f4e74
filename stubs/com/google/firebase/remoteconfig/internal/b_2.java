// Stand-in for Firebase Remote Config, com.google.firebase.remoteconfig.internal.b_2 (its
// ConfigContainer): one set of config values (b, key to value) and when it was fetched (c), as the
// Remote Config server stand-in (c) serves it.
package com.google.firebase.remoteconfig.internal;

import androidx.annotation.NonNull;

import org.json.JSONObject;

import java.util.Date;

public final class b_2 {
    @NonNull
    public final JSONObject b;
    @NonNull
    public final Date c;

    public b_2(@NonNull JSONObject configs, @NonNull Date fetchTime) {
        this.b = configs;
        this.c = fetchTime;
    }
}
