/*
 * Animation end callback: when a hide animation finishes, it records on the image view activity
 * that its bars are hidden and that no animation is running.
 */
package alvavel.ui.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import ora.lib.alvavel.ui.activity.AlvaVelImageViewActivity;

public final class ImageBarHideEndListener extends AnimatorListenerAdapter {
    public final AlvaVelImageViewActivity activity;

    public ImageBarHideEndListener(AlvaVelImageViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.activity.isBarsVisible = false;
        this.activity.isAnimating = false;
    }
}
