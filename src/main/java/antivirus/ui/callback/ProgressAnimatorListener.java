package antivirus.ui.callback;

import android.animation.ValueAnimator;
import android.view.KeyEvent;

import ora.lib.antivirus.ui.activity.AntivirusMainActivity;

import logging.Logger2;

/**
 * Update listener: mode 0 passes scan progress to the antivirus scan activity.
 */
public final class ProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final KeyEvent.Callback target;
    public final int mode;

    public ProgressAnimatorListener(KeyEvent.Callback target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        switch(this.mode) {
            case 0:
                AntivirusMainActivity antivirusMainActivity = (AntivirusMainActivity) this.target;
                Logger2 logger = AntivirusMainActivity.LOG;
                antivirusMainActivity.updateScanProgress((Integer) animator.getAnimatedValue());
                break;
            default:
                // Other modes drove another version's DotProgress (stopped/progress/listenerNotified
                // fields, JunkCleaningView.CleaningListener); nothing in the tree constructs them.
                break;
        }
    }
}
