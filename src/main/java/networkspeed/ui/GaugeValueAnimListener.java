/*
 * At animation end, snaps the gauge to its exact target value. The angle, displayed value and
 * formatted text come from the stored value rather than the last animated frame, and the animating
 * flag is then cleared.
 */
package networkspeed.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.facebook.internal.u_2;

import app.network.NetworkUtils;
import ora.lib.networkspeed.ui.view.GaugeView;

/**
 * Animation listener for gauge value
 */
public final class GaugeValueAnimListener extends AnimatorListenerAdapter {

    public final GaugeView view;
    public final float value;

    public GaugeValueAnimListener(GaugeView view, float value) {
        this.view = view;
        this.value = value;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        this.view.displayedValue = this.value;
        this.view.pointerAngle = this.view.valueToAngle(this.value) - 135.0f;
        // Uses the same 2^20 scaling as the per-frame listener, so a target of 10 is formatted as
        // 10485760.
        u_2 result = NetworkUtils.formatBitrate((long) (this.value * 1048576L));
        this.view.valueText = (String) result.a;
        this.view.unitText = (String) result.b;
        this.view.animating = false;
    }
}
