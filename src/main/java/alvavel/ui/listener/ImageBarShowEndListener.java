/*
 * Animation end callback: when a show animation finishes, it records on the image view activity
 * that its bars are visible and that no animation is running.
 */
package alvavel.ui.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import ora.lib.alvavel.ui.activity.AlvaVelImageViewActivity;

public final class ImageBarShowEndListener extends AnimatorListenerAdapter {
    public final AlvaVelImageViewActivity activity;

    public ImageBarShowEndListener(AlvaVelImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.activity.isBarsVisible = true;
        this.activity.isAnimating = false;
    }
}
