/*
 * Stateless: adjustMeasureSpecs only reads its arguments and returns a new two-element array on
 * each call.
 */
package widget;

import android.view.View;

/**
 * Measure-spec arithmetic for views that keep a width:height ratio.
 */
public final class AspectRatioUtils {
    private AspectRatioUtils() {
    }

    /**
     * Returns {widthSpec, heightSpec}. With a ratio of 0 on either side the specs come back
     * unchanged; otherwise the height follows from the width (exactly), or the width from an exact
     * height when the width is not bounded.
     */
    public static int[] adjustMeasureSpecs(int widthMeasureSpec, int heightMeasureSpec, int widthRatio, int heightRatio) {
        if (widthRatio <= 0 || heightRatio <= 0) {
            return new int[]{widthMeasureSpec, heightMeasureSpec};
        }
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        // An AT_MOST width is taken as exact too, so the view fills the whole width it is offered.
        if (widthMode != View.MeasureSpec.UNSPECIFIED) {
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            // The long product keeps width × ratio from overflowing int. Example: width 1080 at
            // 16:9 gives 1080 × 9 / 16 = 607 after truncation.
            int height = (int) ((long) width * heightRatio / widthRatio);
            return new int[]{
                    View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)};
        }
        // This is reached only when the width is UNSPECIFIED. An AT_MOST or EXACTLY height then
        // sets the width the same way; for example, height 900 at 16:9 gives width 1600.
        if (heightMode != View.MeasureSpec.UNSPECIFIED) {
            int height = View.MeasureSpec.getSize(heightMeasureSpec);
            int width = (int) ((long) height * widthRatio / heightRatio);
            return new int[]{
                    View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY)};
        }
        // Neither side is bounded, so there is nothing to derive a size from.
        return new int[]{widthMeasureSpec, heightMeasureSpec};
    }
}
