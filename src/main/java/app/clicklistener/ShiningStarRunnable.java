/*
 * Restarts the star's endless twinkle. Any animator already running is stopped first. A new
 * animator then runs 0 to 255 and back to 0 over 1.5 seconds, linearly and repeating without end,
 * and StarUpdateListener applies each value to the view.
 */
package app.clicklistener;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import ora.lib.telsara.ui.view.ShiningStarView;
import ora.lib.telsara.ui.view.StarUpdateListener;

public final class ShiningStarRunnable implements Runnable {

    public final ShiningStarView starView;

    public ShiningStarRunnable(ShiningStarView starView) {
        this.starView = starView;
    }

    @Override
    public final void run() {
        ShiningStarView starView = this.starView;
        Animator animator = starView.shiningAnimator;
        if (animator != null) {
            // Listeners are removed before end(), so ending the old animator does not run its end
            // callbacks.
            animator.removeAllListeners();
            starView.shiningAnimator.end();
        }
        starView.paint.setAlpha(255);
        starView.shiningAnimator = ValueAnimator.ofFloat(0.0f, 255.0f, 0.0f);
        starView.shiningAnimator.setInterpolator(new LinearInterpolator());
        starView.shiningAnimator.setDuration(1500L);
        // -1 is ValueAnimator.INFINITE, so the cycle repeats until the animator is ended.
        starView.shiningAnimator.setRepeatCount(-1);
        starView.shiningAnimator.addUpdateListener(new StarUpdateListener(starView));
        starView.shiningAnimator.start();
    }
}
