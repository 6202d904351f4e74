/*
 * When one animation ends, sets the gauge's sweep to the full 270 degrees and then starts the
 * stored follow-up animator, chaining the two. The sweep is set first, so the next run starts with
 * it in place.
 */
package networkspeed.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import ora.lib.networkspeed.ui.view.GaugeView;

/**
 * Animation listener for gauge reset
 */
public final class GaugeResetAnimListener extends AnimatorListenerAdapter {

    public final GaugeView view;
    public final ValueAnimator animator;

    public GaugeResetAnimListener(GaugeView view, ValueAnimator animator) {
        this.view = view;
        this.animator = animator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.view.sweepAngle = 270.0f;
        this.animator.start();
    }
}
