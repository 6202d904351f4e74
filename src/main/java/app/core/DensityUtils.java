/*
 * Converts dp to pixels by multiplying by the display density and rounding; a nonzero value that
 * rounds to 0, such as 0.3 dp at density 1.5 (0.45), becomes 1.
 */
package app.core;

import android.content.Context;
import android.content.res.Resources;

public final class DensityUtils {
    public static int dpToPx(float n) {
        int round = Math.round(Resources.getSystem().getDisplayMetrics().density * n);
        if (round == 0 && n != 0.0f) {
            return 1;
        }
        return round;
    }

    @Deprecated
    public static int dpToPxWithContext(final Context context, final float n) {
        final int round = Math.round(context.getResources().getDisplayMetrics().density * n);
        if (round == 0 && n != 0.0f) {
            return 1;
        }
        return round;
    }
}
