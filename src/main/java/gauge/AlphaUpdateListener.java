package gauge;

import android.animation.ValueAnimator;

import com.facebook.internal.u_2;

import app.network.NetworkUtils;

import ora.lib.networkspeed.ui.view.GaugeView;

/**
 * Moves the gauge's pointer and value text along the speed animation (values in MiB/s, as
 * GaugeView.updateSpeed stores them).
 */
public final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final GaugeView gaugeView;

    public AlphaUpdateListener(GaugeView gaugeView) {
        this.gaugeView = gaugeView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        gaugeView.displayedValue = value;
        gaugeView.pointerAngle = gaugeView.valueToAngle(value) - 135.0f;
        u_2 text = NetworkUtils.formatBitrate((long) (Math.max(0.0f, value) * 1048576.0f));
        gaugeView.valueText = (String) text.a;
        gaugeView.unitText = (String) text.b;
        gaugeView.invalidate();
    }
}
