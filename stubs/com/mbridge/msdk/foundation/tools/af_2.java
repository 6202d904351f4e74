// Stand-in for the Mintegral SDK, com.mbridge.msdk.foundation.tools.af_2: size helpers; b converts dp
// to pixels for the context's screen density (rounded).
package com.mbridge.msdk.foundation.tools;

import android.content.Context;

public final class af_2 {
    private af_2() {
    }

    public static int b(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}
