package gauge;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import ora.lib.networkspeed.ui.view.GaugeView;

/** End of the reset animation: the pointer rests at its start and speed updates animate again. */
public final class ResetEndListener extends AnimatorListenerAdapter {
    public final GaugeView gaugeView;
    public final float targetAngle;

    public ResetEndListener(GaugeView gaugeView, float targetAngle) {
        this.gaugeView = gaugeView;
        this.targetAngle = targetAngle;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        gaugeView.pointerAngle = targetAngle;
        gaugeView.resetAnimating = false;
        gaugeView.resetting = false;
        gaugeView.animating = false;
        gaugeView.invalidate();
    }
}
