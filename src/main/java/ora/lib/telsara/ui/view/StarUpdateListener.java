/*
 * Animator update listener that, on every frame, sets each star's scale and alpha in a
 * ShiningStarView from the animator's Float value and then requests a redraw.
 */
package ora.lib.telsara.ui.view;

import android.animation.ValueAnimator;

import java.util.Iterator;

public final class StarUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final ShiningStarView starView;

    public StarUpdateListener(ShiningStarView starView) {
        this.starView = starView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        ShiningStarView view = this.starView;
        int index = 0;
        Iterator it = view.stars.iterator();
        // neighbouring stars pulse in opposite phase
        while (it.hasNext()) {
            ShiningStarView.Star star = (ShiningStarView.Star) it.next();
            // The animated value is read as an alpha from 0 to 255. For a value of 51, odd-indexed
            // stars get scale 0.2 and alpha 51, and even-indexed ones get scale 0.8 and alpha 204.
            if (index % 2 != 0) {
                star.scale = ((Float) animator.getAnimatedValue()).floatValue() / 255.0f;
                star.alpha = ((Float) animator.getAnimatedValue()).floatValue();
            } else {
                star.scale = 1.0f - (((Float) animator.getAnimatedValue()).floatValue() / 255.0f);
                star.alpha = 255.0f - ((Float) animator.getAnimatedValue()).floatValue();
            }
            index++;
        }
        // postInvalidate lets the redraw be requested from any thread.
        view.postInvalidate();
    }

}
