/*
 * Click handler that slides the preview activity's title bar out of view, or back into place, over
 * 300 ms. The matching end listener then sets the shared visibility and animating flags once the
 * slide completes.
 */
package alvavel.ui.listener;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import ora.lib.alvavel.ui.activity.RecycledPhotoPreviewActivity;

public final class RecycledPreviewToggleListener implements View.OnClickListener {
    public final RecycledPhotoPreviewActivity activity;

    public RecycledPreviewToggleListener(RecycledPhotoPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clicks made while an animation runs are ignored. Only the end listeners clear this flag
        // again.
        if (!this.activity.isAnimating) {
            this.activity.isAnimating = true;
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.setDuration(300L);
            animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
            if (this.activity.isBarsVisible) {
                // Hiding moves the bar up by its own height: a 56 px bar goes from 0 to -56.
                animatorSet.playTogether(ObjectAnimator.ofFloat(this.activity.titleBar, View.TRANSLATION_Y, new float[]{0.0f, (float) (-this.activity.titleBar.getHeight())}));
                animatorSet.addListener(new RecycledPreviewHideEndListener(this.activity));
            } else {
                // With a single value, the animator runs from the bar's current translation back
                // to 0.
                animatorSet.playTogether(ObjectAnimator.ofFloat(this.activity.titleBar, View.TRANSLATION_Y, new float[]{0.0f}));
                animatorSet.addListener(new RecycledPreviewShowEndListener(this.activity));
            }
            animatorSet.start();
        }
    }
}
