/*
 * At the end of each scan-out cycle, flips the view between its first and second image resources,
 * but only when both second ids are set, using animating as the toggle. It then restarts
 * scanOutAnimator so the scan keeps looping.
 */
package app.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import ora.lib.common.ui.view.ScanAnimationView;

public final class ScanImageSwitchListener extends AnimatorListenerAdapter {

    public final ScanAnimationView view;

    public ScanImageSwitchListener(ScanAnimationView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (view.fgImage02Res != 0 && view.bgImage02Res != 0) {
            if (view.animating) {
                view.bgImageView.setImageResource(view.bgImageRes);
                view.fgImageView.setImageResource(view.fgImageRes);
                // animating true means the second images are on screen; false means the first ones
                // are.
                view.animating = false;
            } else {
                view.bgImageView.setImageResource(view.fgImage02Res);
                view.fgImageView.setImageResource(view.bgImage02Res);
                view.animating = true;
            }
        }
        if (view.scanOutAnimator != null) {
            view.scanOutAnimator.start();
        }
    }
}
