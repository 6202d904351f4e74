/*
 * Drives per-frame updates of several custom animated views from one ValueAnimator listener,
 * picking the view by the action id fixed at construction. Each branch casts target to the view
 * type paired with its id, writes the animated Float into that view's drawing state and asks it to
 * redraw. The task-complete and exit-inhale branches also chain a second animation once the first
 * passes a threshold. Pairing an id with the wrong target type throws a ClassCastException on the
 * first frame.
 */
package com.applovin.exoplayer2.ui;

import ora.lib.securebrowser.ui.view.ExitInhaleAnimView;


import android.animation.ValueAnimator;

import ora.clean.ui.view.RingView;
import ora.lib.main.ui.view.TaskCompleteAnimView;
import ora.lib.main.ui.view.TaskCompleteAnimatorListener;
import ora.lib.securebrowser.ui.view.ExitInhaleAnimView;

// Dispatches an animation frame to the target object according to the action id.
public final class m_2 implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Cast on every frame to the view type that actionId selects.
     */
    public final Object target;
    public final int actionId;

    public m_2(Object target, int actionId) {
        this.target = target;
        this.actionId = actionId;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Ids with no case fall to default and do nothing, so an animator with such an id runs
        // with no visible effect.
        switch (actionId) {
            case 1: {
                // The home ring's arc follows the animated angle.
                RingView ringView = (RingView) target;
                ringView.sweepAngle = (Float) animation.getAnimatedValue();
                ringView.invalidate();
                break;
            }
            case 3: {
                // The task-complete ring closes (its arc grows from 60 to 360 degrees); once it
                // is closed the check mark is traced, and at its end the listener hears the
                // animation is complete.
                TaskCompleteAnimView view = (TaskCompleteAnimView) target;
                float value = (Float) animation.getAnimatedValue();
                // Example: a value of 0 gives a 60-degree arc and a value of 60 gives 360, so the
                // animator must run from 0 to 60 for the ring to close exactly.
                view.sweepAngle = 60.0f + value * 5.0f;
                view.invalidate();
                // The ready flag lets only one check-mark animation start, even though every later
                // frame at or past 60 also meets the threshold.
                if (value >= 60.0f && !view.ready) {
                    view.ready = true;
                    view.started = true;
                    // Runs 0 to 100 over 300 ms and feeds the check mark's progress on each frame.
                    ValueAnimator tick = ValueAnimator.ofFloat(0.0f, 100.0f);
                    tick.setDuration(300L);
                    tick.addUpdateListener(frame -> {
                        view.progress = (Float) frame.getAnimatedValue();
                        view.invalidate();
                    });
                    tick.addListener(new TaskCompleteAnimatorListener(view));
                    tick.start();
                }
                break;
            }
            case 4: {
                // Secure browser exit: the brush runs up the right half; at the top the left half
                // follows.
                ExitInhaleAnimView view = (ExitInhaleAnimView) target;
                float progress = (Float) animation.getAnimatedValue();
                view.setExitProgress(progress);
                // The isStarted check stops every later frame at 100 from restarting the second
                // animator; with no second animator set, nothing is chained.
                if (progress >= 100.0F && view.progress2Animator != null && !view.progress2Animator.isStarted()) {
                    view.progress2Animator.start();
                }
                break;
            }
            case 2:
                // Virus pattern update done: its button fades in as it slides up.
                ((android.view.View) target).setAlpha((Float) animation.getAnimatedValue());
                break;
            default:
                break;
        }
    }
}
