/*
 * When the guide animation ends, makes the activity's star view visible. It then posts a
 * ShiningStarRunnable to that view, so the runnable runs on the UI thread after the visibility
 * change.
 */
package app.ui.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import ora.lib.telsara.ui.activity.TelsaRaGuideActivity;
import ora.lib.telsara.ui.view.ShiningStarView;

import app.clicklistener.ShiningStarRunnable;

public final class GuideAnimatorListener extends AnimatorListenerAdapter {
    public final TelsaRaGuideActivity activity;

    public GuideAnimatorListener(TelsaRaGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        TelsaRaGuideActivity activity = this.activity;
        activity.starView.setVisibility(View.VISIBLE);
        ShiningStarView starView = activity.starView;
        starView.post(new ShiningStarRunnable(starView));
    }
}
