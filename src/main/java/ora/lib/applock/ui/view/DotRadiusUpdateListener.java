/*
 * Copies each animation frame's value into a pattern dot's size and asks the view to redraw, so
 * the drawn dot follows the animator.
 */
package ora.lib.applock.ui.view;

import android.animation.ValueAnimator;

public final class DotRadiusUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final PatternLockViewFixed view;
    public final PatternLockViewFixed.DotState dot;

    public DotRadiusUpdateListener(PatternLockViewFixed fixed, PatternLockViewFixed.DotState dotState) {
        view = fixed;
        dot = dotState;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The cast assumes the animator produces Float values, as ValueAnimator.ofFloat does; any
        // other value type throws ClassCastException.
        float animatedValue = (float) animation.getAnimatedValue();
        dot.size = animatedValue;
        view.invalidate();
    }
}
