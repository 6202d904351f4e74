/*
 * Animation end callback: when a hide animation finishes, it records on the recycled preview
 * activity that its bars are hidden and that no animation is running.
 */
package alvavel.ui.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import ora.lib.alvavel.ui.activity.RecycledPhotoPreviewActivity;

public final class RecycledPreviewHideEndListener extends AnimatorListenerAdapter {
    public final RecycledPhotoPreviewActivity activity;

    public RecycledPreviewHideEndListener(RecycledPhotoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.activity.isBarsVisible = false;
        this.activity.isAnimating = false;
    }
}
