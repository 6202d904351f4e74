/*
 * Provides view-sizing helpers: a default item width in pixels, and resolving a measure spec
 * against a default size.
 */
package app.ui;

import android.content.Context;
import android.view.View;

public final class ViewUtils {
    public static int getDefaultItemWidth(Context context) {
        // Converts 135 dp to pixels and rounds it; at density 2.0 this gives 270.
        float width = 135.0F * context.getResources().getDisplayMetrics().density;
        return ((int) (0.5F + width));
    }

    public static int resolveSize(int measureSpec, int defaultSize) {
        int size = View.MeasureSpec.getSize(measureSpec);
        switch (View.MeasureSpec.getMode(measureSpec)) {
            case View.MeasureSpec.EXACTLY:
                return size;
            case View.MeasureSpec.AT_MOST:
                // AT_MOST caps the default at the given limit; a default of 300 with a limit of
                // 200 gives 200.
                return Math.min(defaultSize, size);
            case View.MeasureSpec.UNSPECIFIED:
            default:
                return defaultSize;
        }
    }
}
