/*
 * Passes animated values to the view chosen by mode; only mode 1 is handled, and every other mode
 * ignores frames.
 */
package antivirus.ui.callback;

import android.animation.ValueAnimator;

import ora.lib.mireria.ui.view.DotProgress;

/**
 * Animator update listener shared by several views; mode picks the target. Mode 1: the junk scan's
 * DotProgress shows the animated percentage (an int animator, 0 to 99).
 */
public final class ModeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;
    public final int mode;

    public ModeUpdateListener(Object target, int mode) {
        this.target = target;
        this.mode = mode;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        if (mode == 1) {
            DotProgress dotProgress = (DotProgress) target;
            // The cast needs Integer values, so the animator must be an int animator; invalidate
            // then redraws the dots at the new percentage.
            dotProgress.progress = (Integer) animation.getAnimatedValue();
            dotProgress.invalidate();
        }
    }
}
