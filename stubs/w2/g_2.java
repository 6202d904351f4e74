// Stand-in for MPAndroidChart (package w2 as the app names it), Utils: c converts dp to pixels on
// this device's screen.
package w2;

import android.content.res.Resources;

public final class g_2 {
    private g_2() {
    }

    public static float c(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }
}
