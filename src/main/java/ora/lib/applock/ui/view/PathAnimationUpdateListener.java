/*
 * Moves the end of a dot's line along a straight path from (startX, startY) to (endX, endY) as the
 * animator's fraction runs, then asks the view to redraw.
 */
package ora.lib.applock.ui.view;

import android.animation.ValueAnimator;

public final class PathAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final PatternLockViewFixed view;
    public final float startX;
    public final float endX;
    public final float startY;
    public final float endY;
    public final PatternLockViewFixed.DotState dot;

    public PathAnimationUpdateListener(PatternLockViewFixed viewFixed, PatternLockViewFixed.DotState dotState, float startX, float endX, float startY, float endY) {
        view = viewFixed;
        dot = dotState;
        this.startX = startX;
        this.endX = endX;
        this.startY = startY;
        this.endY = endY;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float percent = (Float) animation.getAnimatedValue();
        float diffPercent = 1 - percent;
        // Linear interpolation: with percent 0.25, startX 0 and endX 100, lineEndX = 0.75*0 +
        // 0.25*100 = 25; percent 0 gives the start point and percent 1 gives the end point.
        dot.lineEndX = diffPercent * startX + percent * endX;
        dot.lineEndY = diffPercent * startY + percent * endY;
        view.invalidate();
    }
}
