/*
 * Pushes each animated value into one of three targets chosen by kind. Kind 0 sets a MaskingView's
 * alpha, kind 1 drives a SelmeMexAnimActivity's percentage label and Lottie progress, and any
 * other value sets a GaugeView's sweep angle. The target is cast according to kind, so a
 * mismatched pair throws ClassCastException on the first update.
 */
package app.ui.animation;

import android.animation.ValueAnimator;
import android.view.KeyEvent;

import ora.lib.common.ui.view.MaskingView;
import ora.lib.selmemex.ui.activity.SelmeMexAnimActivity;
import ora.lib.networkspeed.ui.view.GaugeView;

public final class ValueUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final int kind;
    public final KeyEvent.Callback target;

    public ValueUpdateListener(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        switch (this.kind) {
            case 0:
                final MaskingView maskingView = (MaskingView) target;
                maskingView.alpha = ((Integer) animation.getAnimatedValue());
                break;
            case 1:
                final SelmeMexAnimActivity activity = (SelmeMexAnimActivity) target;
                float scaleProgress = (Float) animation.getAnimatedValue();
                // The float progress is shown as a whole percentage, truncated, so 0.427 becomes
                // "42".
                String percentageText = String.valueOf((int) (scaleProgress * 100.0f));
                activity.percentageText.setText(percentageText);
                activity.lottieView.setProgress(scaleProgress);
                break;
            default:
                final GaugeView gaugeView = (GaugeView) target;
                gaugeView.sweepAngle = (Float) animation.getAnimatedValue();
                gaugeView.invalidate();
                break;
        }
    }
}
