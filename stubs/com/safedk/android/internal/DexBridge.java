// Stand-in for the SafeDK SDK, com.safedk.android.internal.DexBridge: the hook SafeDK injects at the
// start of Application.onCreate to start its monitoring. There is no SafeDK monitoring here, so the
// hook only logs that the application is starting.
package com.safedk.android.internal;

import android.content.Context;

import com.safedk.android.utils.Logger;

public final class DexBridge {
    private DexBridge() {
    }

    public static void appClassOnCreateBefore(Context context) {
        Logger.d("SafeDK|App onCreate: " + context.getPackageName());
    }
}
