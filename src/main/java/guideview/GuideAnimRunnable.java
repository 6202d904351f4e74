/*
 * Drives the guide's looping demo. Each run resets the toggle and ripple, measures the rows
 * against the hand and plays one sequenced round. The end listener then re-posts the same runnable
 * after one second. The view's running flag is the only stop signal, checked at the start of a run
 * and at the end of a round; the current set is stored on the view so that detaching can cancel
 * it.
 */
package guideview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Plays one round of the tap-and-enable guide once the view is laid out, and posts itself again
 * for the next round while the view runs.
 */
public final class GuideAnimRunnable implements Runnable {
    public final TapEnableGuideView view;

    public GuideAnimRunnable(TapEnableGuideView view) {
        this.view = view;
    }

    @Override
    public void run() {
        TapEnableGuideView view = this.view;
        if (!view.running) {
            return;
        }
        View hand = view.handImageView;
        view.toggleView.setProgress(0f);
        view.rippleView.ripple = true;
        view.rippleView.setFraction(0f);
        // These offsets move the hand's top to each row's vertical centre: a row at top 200 with
        // height 80, and the hand at top 40, gives 200 + 40 - 40 = 200.
        float introY = view.introView.getTop() + view.introView.getHeight() / 2f - hand.getTop();
        float grantY = view.grantView.getTop() + view.grantView.getHeight() / 2f - hand.getTop();

        // The hand goes to the intro row and taps it, then to the grant row, taps it and the
        // toggle turns on.
        AnimatorSet set = new AnimatorSet();
        // One round lasts 500 + 300 + 500 + 300 + 400 + 400 = 2400 ms before the one-second pause.
        set.playSequentially(
                ObjectAnimator.ofFloat(hand, "translationY", 0f, introY).setDuration(500),
                tap(hand),
                ObjectAnimator.ofFloat(hand, "translationY", introY, grantY).setDuration(500),
                tap(hand),
                ObjectAnimator.ofFloat(view.rippleView, "fraction", 0f, 1f).setDuration(400),
                ObjectAnimator.ofFloat(view.toggleView, "progress", 0f, 1f).setDuration(400));
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // After a cancel on detach, running is already false, so nothing is reposted.
                if (view.running) {
                    // The hand goes back to its start before the pause, so the next round begins
                    // from translation 0.
                    hand.setTranslationY(0f);
                    view.postDelayed(GuideAnimRunnable.this, 1000);
                }
            }
        });
        view.animatorSet = set;
        set.start();
    }

    private static Animator tap(View hand) {
        AnimatorSet tap = new AnimatorSet();
        tap.playTogether(
                ObjectAnimator.ofFloat(hand, "scaleX", 1f, 0.8f, 1f),
                ObjectAnimator.ofFloat(hand, "scaleY", 1f, 0.8f, 1f));
        tap.setDuration(300);
        return tap;
    }
}
