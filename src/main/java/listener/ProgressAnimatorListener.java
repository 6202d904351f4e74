/*
 * Restarts the button's progress animator each time it ends, after a fixed pause, so the pulse
 * repeats until the button is marked running or holds a different animator.
 */
package listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import ora.clean.ui.view.HomePrimaryButton;

/**
 * Plays the home primary button's pulse again after a pause, for as long as the home tab is
 * started (onStop sets isRunning and drops the animator).
 */
public final class ProgressAnimatorListener extends AnimatorListenerAdapter {
    public static final long PAUSE_MILLIS = 2000L;
    public final HomePrimaryButton button;

    public ProgressAnimatorListener(HomePrimaryButton button) {
        this.button = button;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Stops the loop once isRunning is set or the button's animator was replaced or dropped,
        // so an old animator never restarts itself.
        if (button.isRunning || button.progressAnimator != animation) {
            return;
        }
        // The start delay stays set on the animator, so every later run also waits 2000 ms.
        animation.setStartDelay(PAUSE_MILLIS);
        animation.start();
    }
}
