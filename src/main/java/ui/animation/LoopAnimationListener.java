/*
 * Replays a notification view's animator set each time it ends, for as long as the view's
 * animating flag stays true; clearing the flag stops the loop after the current run.
 */
package ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import ora.lib.main.ui.view.NotificationMessageView;

public final class LoopAnimationListener extends AnimatorListenerAdapter {
    public final NotificationMessageView view;


    public LoopAnimationListener(NotificationMessageView messageView) {
        view = messageView;
    }

    @Override // android.animation.AnimatorListenerAdapter
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        if (view.animating) {
            view.animatorSet.start();
        }
    }
}
