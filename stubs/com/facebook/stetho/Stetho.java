// Stand-in for Facebook's Stetho debug bridge, com.facebook.stetho.Stetho: in debug builds the app
// asks it to expose the app to Chrome DevTools. That bridge is not available here, so the call only
// logs that it was asked for.
package com.facebook.stetho;

import android.content.Context;
import android.util.Log;

public final class Stetho {
    private Stetho() {
    }

    public static void initializeWithDefaults(Context context) {
        Log.i("Stetho", "DevTools bridge not available for " + context.getPackageName());
    }
}
