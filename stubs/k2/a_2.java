// Stand-in for MPAndroidChart (kept here under the package the app names, k2), ChartAnimator: the
// phase (0..1) a chart's values are drawn at while they animate in. The app animates phaseY with an
// ObjectAnimator and redraws the chart through the listener a.
package k2;

import android.animation.ValueAnimator;

public final class a_2 {
    public final ValueAnimator.AnimatorUpdateListener a;
    /**
     * Stays 1 here with no setter; ChartAnimator's animateX changes it.
     */
    private float phaseX = 1f;
    private float phaseY = 1f;

    public a_2(ValueAnimator.AnimatorUpdateListener redraw) {
        this.a = redraw;
    }

    public float getPhaseX() {
        return phaseX;
    }

    public float getPhaseY() {
        return phaseY;
    }

    public void setPhaseY(float phase) {
        phaseY = Math.max(0f, Math.min(1f, phase));
    }
}
