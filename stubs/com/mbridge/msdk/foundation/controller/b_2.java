// Stand-in for the Mintegral SDK, com.mbridge.msdk.foundation.controller.b_2: the SDK's controller
// singleton (d()), holding the app context (g()) and the app id (h()) it was started with.
package com.mbridge.msdk.foundation.controller;

import android.content.Context;

public final class b_2 {
    private static final b_2 INSTANCE = new b_2();

    private volatile Context context;
    private volatile String appId;

    public static b_2 d() {
        return INSTANCE;
    }

    public void init(Context context, String appId) {
        this.context = context.getApplicationContext();
        this.appId = appId;
    }

    public Context g() {
        return context;
    }

    public String h() {
        return appId;
    }
}
