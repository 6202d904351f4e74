package gauge;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import ora.lib.networkspeed.ui.view.GaugeView;

/**
 * End of one pointer animation: the gauge shows toValue; if a newer speed came in meanwhile, the
 * pointer goes on to it.
 */
public final class UpdateEndListener extends AnimatorListenerAdapter {
    public final GaugeView gaugeView;
    public final float toValue;

    public UpdateEndListener(GaugeView gaugeView, float toValue) {
        this.gaugeView = gaugeView;
        this.toValue = toValue;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        gaugeView.animating = false;
        gaugeView.displayedValue = toValue;
        if (gaugeView.targetValue != toValue && !gaugeView.resetting) {
            gaugeView.updateSpeed((long) (gaugeView.targetValue * 1048576.0f), gaugeView.mode);
        }
    }
}
