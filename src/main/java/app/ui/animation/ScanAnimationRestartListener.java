/*
 * Restarts the view's scan-in animator whenever an animation ends, so the scan line loops. It
 * reads the field at that moment, so whichever set is stored there is the one restarted.
 */
package app.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import ora.lib.common.ui.view.ScanAnimationView;

public final class ScanAnimationRestartListener extends AnimatorListenerAdapter {

    public final ScanAnimationView view;

    public ScanAnimationRestartListener(ScanAnimationView view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (view.scanInAnimator != null) {
            view.scanInAnimator.start();
        }
    }
}
