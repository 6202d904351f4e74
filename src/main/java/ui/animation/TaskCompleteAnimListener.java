/*
 * When the first animation on a task-complete view ends, starts a follow-on animation for that
 * same view.
 */
package ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import com.applovin.exoplayer2.ui.m_2;

import ora.lib.main.ui.view.TaskCompleteAnimView;

public final class TaskCompleteAnimListener extends AnimatorListenerAdapter {
    public final TaskCompleteAnimView view;

    public TaskCompleteAnimListener(TaskCompleteAnimView taskCompleteAnimView) {
        view = taskCompleteAnimView;
    }

    @Override
    // android.animation.AnimatorListenerAdapter
    public void onAnimationEnd(Animator animator) {
        // Values run linearly from 0 to 60 over 350 ms, about 0.17 units per millisecond, and each
        // frame goes to the update listener built from the view and 3.
        ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 60.0f);
        ofFloat.setDuration(350);
        ofFloat.setInterpolator(new LinearInterpolator());
        ofFloat.addUpdateListener(new m_2(view, 3));
        ofFloat.addListener(new NoOpAnimatorListener());
        ofFloat.start();
    }
}
