/*
 * Copies each animation frame into a view field chosen by kind; only kind 2 is handled, and every
 * other kind ignores updates.
 */
package anim;

import android.animation.ValueAnimator;

import ora.lib.networkspeed.ui.view.GaugeView;

/**
 * Update listener by kind: 2 = the gauge's pointer angle follows the animation (its reset).
 */
public final class AngleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final Object target;
    public final int kind;

    public AngleUpdateListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        switch (kind) {
            case 2: {
                GaugeView gaugeView = (GaugeView) target;
                // The animator must produce Float values; each frame sets the angle, and
                // invalidate asks the gauge to redraw at it.
                gaugeView.pointerAngle = (Float) animation.getAnimatedValue();
                gaugeView.invalidate();
                break;
            }
            default:
                break;
        }
    }
}
