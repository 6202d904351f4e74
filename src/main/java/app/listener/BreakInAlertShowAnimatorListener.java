/*
 * When the show animation ends, marks the detail activity's info panel as shown and clears its
 * full-screen flag. It differs from the hide listener only in the panel value.
 */
package app.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import ora.lib.applock.ui.activity.BreakInAlertDetailActivity;

public final class BreakInAlertShowAnimatorListener extends AnimatorListenerAdapter {
    public final BreakInAlertDetailActivity activity;

    public BreakInAlertShowAnimatorListener(BreakInAlertDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.showInfoPanel = true;
        activity.isFullScreen = false;
    }
}
