/*
 * Builds and starts the looping scan-line animation of a ScanAnimationView. When the view has no
 * second images, the cycle is stored in scanInAnimator and a restart listener loops it. Otherwise
 * it is stored in scanOutAnimator, and an image-switch listener swaps images before each restart.
 * Each cycle moves SCAN_LINE_Y from the view height to 0 in 1000 ms, holds for 165 ms, then moves
 * back down in 1396 ms, 2561 ms in all.
 */
package app.ui.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import ora.lib.common.ui.view.ScanAnimationView;

public final class ScanAnimationRunnable implements Runnable {

    public final ScanAnimationView view;

    public ScanAnimationRunnable(ScanAnimationView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Both second resource ids being 0 means there is no second pair of images to swap to.
        if (view.bgImage02Res == 0 && view.fgImage02Res == 0) {
            if (view.scanInAnimator != null) {
                // Listeners are removed before end(), because end() fires onAnimationEnd and the
                // restart listener would otherwise start the old set again.
                view.scanInAnimator.removeAllListeners();
                view.scanInAnimator.end();
            }
            // The height is read now, so a view not yet laid out (height 0) animates from 0 to 0.
            ObjectAnimator objectAnimator1 = ObjectAnimator.ofInt(view, ScanAnimationView.SCAN_LINE_Y, view.getHeight(), 0);
            objectAnimator1.setDuration(1000);
            objectAnimator1.setInterpolator(new AccelerateDecelerateInterpolator());
            // A single-value animator that serves only as a 165 ms pause between the two sweeps.
            ValueAnimator intAnimator0 = ValueAnimator.ofInt(0);
            intAnimator0.setDuration(165);
            ObjectAnimator objectAnimator2 = ObjectAnimator.ofInt(view, ScanAnimationView.SCAN_LINE_Y, 0, view.getHeight());
            objectAnimator2.setDuration(1396);
            objectAnimator2.setInterpolator(new AccelerateDecelerateInterpolator());
            view.scanInAnimator = new AnimatorSet();
            view.scanInAnimator.playSequentially(objectAnimator1, intAnimator0, objectAnimator2);
            view.scanInAnimator.addListener(new ScanAnimationRestartListener(view));
            view.scanInAnimator.start();
        } else {
            if (view.scanOutAnimator != null) {
                view.scanOutAnimator.removeAllListeners();
                view.scanOutAnimator.end();
            }
            ObjectAnimator objectAnimator1 = ObjectAnimator.ofInt(view, ScanAnimationView.SCAN_LINE_Y, view.getHeight(), 0);
            objectAnimator1.setDuration(1000);
            objectAnimator1.setInterpolator(new AccelerateDecelerateInterpolator());
            ValueAnimator intAnimator0 = ValueAnimator.ofInt(0);
            intAnimator0.setDuration(165);
            ObjectAnimator objectAnimator2 = ObjectAnimator.ofInt(view, ScanAnimationView.SCAN_LINE_Y, 0, view.getHeight());
            objectAnimator2.setDuration(1396);
            objectAnimator2.setInterpolator(new AccelerateDecelerateInterpolator());
            view.scanOutAnimator = new AnimatorSet();
            view.scanOutAnimator.playSequentially(objectAnimator1, intAnimator0, objectAnimator2);
            view.scanOutAnimator.addListener(new ScanImageSwitchListener(view));
            view.scanOutAnimator.start();
        }
    }
}
