package networkspeed.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import ora.lib.networkspeed.ui.view.GaugeView;

/**
 * Animation listener for gauge color reset
 */
public final class GaugeColorResetListener extends AnimatorListenerAdapter {

    public final GaugeView view;
    public final float value;

    public GaugeColorResetListener(GaugeView view, float value) {
        this.view = view;
        this.value = value;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Unlike the value listeners, this assigns the stored angle directly with no valueToAngle
        // conversion or offset.
        this.view.pointerAngle = this.value;
        this.view.resetAnimating = false;
        this.view.resetting = false;
        // All three paints go back to defaultColor as the reset ends; onDraw gives the progress
        // and glow paints the mode's colour again.
        this.view.glowPaint.setColor(this.view.defaultColor);
        this.view.progressPaint.setColor(this.view.defaultColor);
        this.view.pointerPaint.setColor(this.view.defaultColor);
        this.view.postInvalidate();
    }
}
