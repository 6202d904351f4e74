// Stand-in for the Mintegral SDK, com.mbridge.msdk.c.e_2: the settings the SDK holds for one app id.
package com.mbridge.msdk.c;

public final class e_2 {
    public final String appId;

    public e_2(String appId) {
        this.appId = appId;
    }
}
