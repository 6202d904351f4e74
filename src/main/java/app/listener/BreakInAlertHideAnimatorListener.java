/*
 * When the hide animation ends, marks the detail activity's info panel as hidden and clears its
 * full-screen flag.
 */
package app.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import ora.lib.applock.ui.activity.BreakInAlertDetailActivity;

public final class BreakInAlertHideAnimatorListener extends AnimatorListenerAdapter {
    public final BreakInAlertDetailActivity activity;

    public BreakInAlertHideAnimatorListener(BreakInAlertDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The flags change only at the end, so they keep their old values while the animation
        // runs.
        activity.showInfoPanel = false;
        activity.isFullScreen = false;
    }
}
