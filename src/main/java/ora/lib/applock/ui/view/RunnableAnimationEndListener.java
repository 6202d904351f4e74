/*
 * Runs a supplied Runnable once an animation ends; a null Runnable is allowed and skipped.
 */
package ora.lib.applock.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class RunnableAnimationEndListener extends AnimatorListenerAdapter {
        public final Runnable endAction;

        public RunnableAnimationEndListener(Runnable endAction) {
            this.endAction = endAction;
        }

        @Override
        public final void onAnimationEnd(Animator animation) {
            // The end callback also fires after a cancel, so the action runs whether or not the
            // animation completed.
            if (endAction != null) {
                endAction.run();
            }
        }
    }
