/*
 * Chains a second animation onto a DotProgress: when the animation it listens to starts, it
 * launches a linear 0-to-99 integer animator over the given duration, and when that first
 * animation ends it marks the view done and redraws it.
 */
package app.junk.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import antivirus.ui.callback.ModeUpdateListener;

import ora.lib.mireria.ui.view.DotProgress;
import ora.lib.mireria.ui.view.DotProgressAnimListener;

public final class ProgressAnimatorListener extends AnimatorListenerAdapter {
    public final DotProgress progressView;
    public final long durationMillis;

    public ProgressAnimatorListener(DotProgress dotProgress, long durationMillis) {
        this.progressView = dotProgress;
        this.durationMillis = durationMillis;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        DotProgress progressView = this.progressView;
        long duration = this.durationMillis;
        // Stored on the view's pulseAnimator field, replacing any animator held there; the update
        // and end listeners are attached before start so no frame is missed.
        progressView.pulseAnimator = ValueAnimator.ofInt(0, 99);
        progressView.pulseAnimator.setDuration(duration);
        progressView.pulseAnimator.setInterpolator(new LinearInterpolator());
        progressView.pulseAnimator.addUpdateListener(new
                ModeUpdateListener(progressView,1));
        progressView.pulseAnimator.addListener(new DotProgressAnimListener(progressView));
        progressView.pulseAnimator.start();
    }
    @Override
    public final void onAnimationEnd(Animator animation) {
        (this.progressView).done = true;
        // Redraw so the view paints with done now set.
        this.progressView.invalidate();
    }
}
