/*
 * On every frame of a value animation, writes the current value into the pattern-update activity's
 * status text, formatted through the th_percentage_text string resource.
 */
package antivirus.ui.callback;

import android.animation.ValueAnimator;

import clean.master.antivirus.battery.ora.R;

import ora.lib.antivirus.ui.activity.VirusPatternUpdateActivity;

public final class PercentageAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final VirusPatternUpdateActivity activity;

    public PercentageAnimatorListener(VirusPatternUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        VirusPatternUpdateActivity virusPatternUpdateActivity = this.activity;
        // The animated value is cast to Integer, so the animator must produce int values; a float
        // animator would throw ClassCastException here.
        virusPatternUpdateActivity.statusTextView.setText(virusPatternUpdateActivity.getString(R.string.th_percentage_text, new Object[]{(Integer) valueAnimator.getAnimatedValue()}));
    }
}
