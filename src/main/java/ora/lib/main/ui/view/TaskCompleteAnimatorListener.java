/*
 * Animator listener that, when an animation ends, logs it and passes the view to that view's
 * TaskCompleteListener if one is set.
 */
package ora.lib.main.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class TaskCompleteAnimatorListener extends AnimatorListenerAdapter {
    public final TaskCompleteAnimView view;

    public TaskCompleteAnimatorListener(TaskCompleteAnimView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        TaskCompleteAnimView.LOG.log("tick animation end");
        // The listener is read only when the animation ends, so one set after the start is still
        // called. With none set, only the log line runs.
        TaskCompleteAnimView.TaskCompleteListener listener = this.view.listener;
        if (listener != null) {
            listener.onAnimationComplete(this.view);
        }
    }
}
