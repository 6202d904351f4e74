/*
 * Chains two gauge animations by starting next from onAnimationEnd of the animator this listener
 * is attached to.
 */
package gauge;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import ora.lib.networkspeed.ui.view.GaugeView;

/** The gauge's ring has swept open: the fade-in of its pointer and text follows. */
public final class SweepEndListener extends AnimatorListenerAdapter {
    public final GaugeView gaugeView;
    public final ValueAnimator next;

    public SweepEndListener(GaugeView gaugeView, ValueAnimator next) {
        this.gaugeView = gaugeView;
        this.next = next;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // onAnimationEnd also fires after a cancel, so a cancelled sweep still starts the fade-in.
        next.start();
    }
}
