/*
 * Handles a tap on one star. It sets the dialog's rating, picks the message text, fills and pulses
 * every star up to the tapped one, and marks the rest unselected. After 180 ms it posts a
 * StarUpdateRunnable on the tapped view to switch the face animation. RateStarDialog creates one
 * listener per star, and all of them share the same list, animation and views.
 */
package app.rate;

import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import clean.master.antivirus.battery.ora.R;

import com.airbnb.lottie.LottieAnimationView;

import java.util.List;

public final class StarClickListener implements View.OnClickListener {
    public final ScaleAnimation starAnimation;
    public final LottieAnimationView smileView;
    public final LottieAnimationView cryView;
    public final TextView messageView;
    public final RateStarDialog dialog;
    public final List<ImageView> stars;
    public final int starIndex;

    public StarClickListener(final RateStarDialog dialog, final int starIndex, final TextView messageView,
                      final List<ImageView> stars, final ScaleAnimation starAnimation,
                      final LottieAnimationView smileView, final LottieAnimationView cryView) {
        this.dialog = dialog;
        this.starIndex = starIndex;
        this.messageView = messageView;
        this.stars = stars;
        this.starAnimation = starAnimation;
        this.smileView = smileView;
        this.cryView = cryView;
    }

    @Override
    public final void onClick(final View v) {
        // Example: starIndex 3 gives a rating of 4.
        dialog.selectedStars = starIndex + 1;
        // Ratings 1 to 4 share one message; only 5 gets the other one.
        messageView.setText(dialog.selectedStars <= 4 ? R.string.th_dialog_msg_rate_stars : R.string.th_dialog_msg_rate_stars_5_stars);
        for (int j = 0; j < stars.size(); j++) {
            final ImageView imageView = stars.get(j);
            // Example: with starIndex 1, stars 0 and 1 are filled and pulsed, and stars 2 to 4 are
            // cleared.
            final boolean hasStarSelected = j <= starIndex;
            imageView.setImageResource(hasStarSelected ? R.drawable.ic_vector_star_sel : R.drawable.ic_vector_star_unsel);
            if (hasStarSelected) {
                // All filled stars run the same ScaleAnimation instance, so they pulse together.
                imageView.startAnimation(starAnimation);
            }
        }

        // The 180 ms delay matches the grow half of the pulse, so the face changes once the stars
        // have grown.
        v.postDelayed(new StarUpdateRunnable(dialog, starIndex, smileView, cryView), 180);
    }
}
