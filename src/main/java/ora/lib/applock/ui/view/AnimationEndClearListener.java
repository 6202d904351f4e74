/*
 * Clears the dot's lineAnimator field when the animation ends, so the dot no longer holds an
 * animator that has finished.
 */
package ora.lib.applock.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimationEndClearListener extends AnimatorListenerAdapter {
        public final PatternLockViewFixed.DotState dot;

        public AnimationEndClearListener(PatternLockViewFixed.DotState dotState) {
            dot = dotState;
        }

        @Override
        public final void onAnimationEnd(Animator animation) {
            // Runs on both normal completion and cancel, because Animator calls onAnimationEnd
            // after onAnimationCancel.
            dot.lineAnimator = null;
        }
    }
