// Stand-in for the Mintegral SDK, com.mbridge.msdk.foundation.tools.aa_2: the SDK's log (a: debug,
// d: error).
package com.mbridge.msdk.foundation.tools;

import android.util.Log;

public final class aa_2 {
    private aa_2() {
    }

    public static void a(String tag, String message) {
        Log.d(tag, message);
    }

    public static void d(String tag, String message) {
        Log.e(tag, message);
    }
}
