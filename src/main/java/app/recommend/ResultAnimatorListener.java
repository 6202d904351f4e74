/*
 * Animator listener that keeps a ResultFragment's animating flag true while an animation runs.
 * When the animation ends, it hides the transition overlay views and reveals the final icon and
 * message views.
 */
package app.recommend;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class ResultAnimatorListener extends AnimatorListenerAdapter {

    public final ResultFragment fragment;

    public ResultAnimatorListener(ResultFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        ResultFragment fragment = this.fragment;
        fragment.transitionOkView.setVisibility(View.GONE);
        fragment.transitionMessageView.setVisibility(View.GONE);
        // The fragment leaves these two views invisible when its view is created, so they appear
        // only once this animation finishes.
        fragment.iconView.setVisibility(View.VISIBLE);
        fragment.messageView.setVisibility(View.VISIBLE);
        fragment.transitionBgView.setVisibility(View.GONE);
        fragment.animating = false;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        fragment.animating = true;
    }
}
