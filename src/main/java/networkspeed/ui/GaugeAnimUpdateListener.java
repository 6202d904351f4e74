/*
 * On each animation frame, moves the gauge pointer to the animated value, refreshes the value and
 * unit text, and requests a redraw.
 */
package networkspeed.ui;

import android.animation.ValueAnimator;

import com.facebook.internal.u_2;

import app.network.NetworkUtils;
import ora.lib.networkspeed.ui.view.GaugeView;

/**
 * Animation update listener for gauge view
 */
public final class GaugeAnimUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final GaugeView view;

    public GaugeAnimUpdateListener(GaugeView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values, or this cast throws.
        float value = (Float) animation.getAnimatedValue();
        this.view.pointerAngle = this.view.valueToAngle(value) - 135.0f;
        this.view.displayedValue = value;
        // Scales the value by 1048576 (2^20) before formatting, so 2.5 becomes 2621440; the float
        // product is truncated to a long.
        u_2 result = NetworkUtils.formatBitrate((long) (value * 1048576L));
        this.view.valueText = (String) result.a;
        this.view.unitText = (String) result.b;
        this.view.postInvalidate();
    }
}
