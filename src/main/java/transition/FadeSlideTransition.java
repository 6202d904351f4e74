/*
 * A fade-in transition that also slides each view up into place. The constructor sets a 150 ms
 * ease-out curve and bottom-side propagation, so views enter at staggered delays based on their
 * position. createAnimator takes the base fade and plays it together with an upward slide from
 * half the view's height.
 */
package transition;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.animation.PathInterpolatorCompat;
import androidx.transition.Fade;
import androidx.transition.SidePropagation;
import androidx.transition.TransitionValues;

public final class FadeSlideTransition extends Fade {
    public FadeSlideTransition() {
        // Mode 1 is Fade.IN, so the transition only animates views that appear.
        super(1);
        setDuration(150);
        // A cubic-bezier curve that starts fast and eases into the end.
        setInterpolator(PathInterpolatorCompat.create(0.0F, 0.0F, 0.2F, 1.0F));
        SidePropagation propagation = new SidePropagation();
        // Start delays depend on each view's distance from the bottom edge of the scene.
        propagation.setSide(Gravity.BOTTOM);
        propagation.setPropagationSpeed(1.0F);
        setPropagation(propagation);
    }

    @Override
    @Nullable
    public final Animator createAnimator(@NonNull ViewGroup sceneRoot, @Nullable TransitionValues startValues,
                                         @Nullable TransitionValues endValues) {
        // Uses the start values' view, or else the end values' view; with neither, no animation
        // runs.
        View view = null;
        if (startValues != null) {
            view = startValues.view;
        }
        if (view == null && endValues != null) {
            view = endValues.view;
        }
        if (view == null) {
            return null;
        }
        Animator fadeAnimator = super.createAnimator(sceneRoot, startValues, endValues);
        if (fadeAnimator == null) {
            // With no fade there is no slide either.
            return null;
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(fadeAnimator,
                ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, view.getHeight() * 0.5f, 0.0f));
        return set;
    }
}
