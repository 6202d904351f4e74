/*
 * Rescales every strip item after each layout pass and scroll step. The scale depends on the
 * item's distance from the strip's horizontal middle, measured in item widths.
 */
package ora.lib.jalrivia.ui.view.scrollerview;

import android.view.View;

/**
 * Shrinks the strip's items with their distance from the middle, so the selected photo stands
 * out (full size in the middle, 80 % one item width away and beyond).
 */
public class ScrollerLayoutListener {

    public void onLayout(ScrollerLayoutManager manager) {
        float middle = manager.getWidth() / 2f;
        for (int i = 0; i < manager.getChildCount(); i++) {
            View child = manager.getChildAt(i);
            // A child with zero width has not been measured yet, and it would cause a division by
            // zero below.
            if (child == null || child.getWidth() == 0) {
                continue;
            }
            float childMiddle = (manager.getDecoratedLeft(child) + manager.getDecoratedRight(child)) / 2f;
            // Example: a 200 px item whose middle is 100 px off centre gets distance 0.5 and scale
            // 0.9. At 300 px off, the distance is capped at 1, which gives 0.8.
            float distance = Math.min(1f, Math.abs(childMiddle - middle) / child.getWidth());
            float scale = 1f - 0.2f * distance;
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }
}
