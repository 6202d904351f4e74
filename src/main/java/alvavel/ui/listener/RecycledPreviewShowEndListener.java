/*
 * Animation end callback: when a show animation finishes, it records on the recycled preview
 * activity that its bars are visible and that no animation is running.
 */
package alvavel.ui.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import ora.lib.alvavel.ui.activity.RecycledPhotoPreviewActivity;

public final class RecycledPreviewShowEndListener extends AnimatorListenerAdapter {
    public final RecycledPhotoPreviewActivity activity;

    public RecycledPreviewShowEndListener(RecycledPhotoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.activity.isBarsVisible = true;
        this.activity.isAnimating = false;
    }
}
