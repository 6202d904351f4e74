package antivirus.ui.callback;

import android.animation.ValueAnimator;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import clean.master.antivirus.battery.ora.R;

import ora.lib.antivirus.ui.activity.AntivirusMainActivity;
import ora.lib.mireria.ui.view.DotProgress;
import ora.lib.mireria.ui.view.JunkCleaningView;
import ora.lib.mireria.ui.view.JunkProcessView;

import logging.Logger2;

/**
 * Update listener for two targets: mode 0 passes scan progress to the activity, and any other mode
 * drives a DotProgress.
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
                DotProgress dotProgress = (DotProgress) this.target;
                // A stopped DotProgress keeps its last progress but the threshold check below
                // still runs.
                if (!dotProgress.stopped) {
                    dotProgress.progress = (Integer) animator.getAnimatedValue();
                    dotProgress.invalidate();
                }
                // Above 60 the three process items are shown once; listenerNotified is set only
                // when a listener exists, so a listener added later still gets this.
                if (dotProgress.progress > 60 && !dotProgress.listenerNotified) {
                    DotProgress.ProgressListener progressListener = dotProgress.listener;
                    if (progressListener != null) {
                        dotProgress.listenerNotified = true;
                        JunkProcessView junkProcessView = ((JunkCleaningView.CleaningListener) progressListener).owner.processView;
                        // One animation instance is shared by all three item views.
                        Animation loadAnimation = AnimationUtils.loadAnimation(junkProcessView.getContext(), R.anim.scale_in);
                        junkProcessView.firstItemView.startAnimation(loadAnimation);
                        junkProcessView.thirdItemView.startAnimation(loadAnimation);
                        junkProcessView.secondItemView.startAnimation(loadAnimation);
                        junkProcessView.firstItemView.setVisibility(0);
                        junkProcessView.thirdItemView.setVisibility(0);
                        junkProcessView.secondItemView.setVisibility(0);
                        break;
                    }
                }
                break;
        }
    }
}
