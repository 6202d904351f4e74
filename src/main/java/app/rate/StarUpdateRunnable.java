/*
 * Runs on the UI thread after a star tap to show and play the smiling face for five stars, or the
 * crying face for one to four, and to hide and stop the other. The check against the dialog's
 * current rating drops runs from earlier taps.
 */
package app.rate;

import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

public final class StarUpdateRunnable implements Runnable {
    public final RateStarDialog dialog;
    public final int starIndex;
    public final LottieAnimationView smileView;
    public final LottieAnimationView cryView;

    public StarUpdateRunnable(final RateStarDialog dialog, final int starIndex,
                       final LottieAnimationView smileView, final LottieAnimationView cryView) {
        this.dialog = dialog;
        this.starIndex = starIndex;
        this.smileView = smileView;
        this.cryView = cryView;
    }

    @Override
    public final void run() {
        // Only react if no other star was tapped in the meantime.
        if (dialog.selectedStars == (starIndex + 1)) {
            // Example: tapping star 5 and then star 2 within 180 ms leaves the first run seeing 2
            // instead of 5, so only the second one acts.
            final boolean showSmile = dialog.selectedStars > 4;
            smileView.setVisibility(showSmile ? View.VISIBLE : View.INVISIBLE);
            cryView.setVisibility(showSmile ? View.INVISIBLE : View.VISIBLE);
            if (showSmile) {
                // The check keeps a face that is already playing from restarting when the same
                // side is tapped again.
                if (!smileView.isAnimating()) {
                    smileView.playAnimation();
                }
                cryView.cancelAnimation();
            } else {
                if (!cryView.isAnimating()) {
                    cryView.playAnimation();
                }
                smileView.cancelAnimation();
            }
        }
    }
}
