/*
 * Keeps an item's progress image spinning. Each time a rotation ends, it starts another linear
 * 360-degree, one-second turn on the same holder, so the spin only stops once the listener is
 * removed and the animation is cancelled.
 */
package ui.list;

import android.animation.Animator;
import android.view.animation.LinearInterpolator;

public final class RotateAnimatorListener implements Animator.AnimatorListener {
    public final InitEngineAdapter.ItemHolder mHolder;

    public RotateAnimatorListener(InitEngineAdapter.ItemHolder itemHolder) {
        this.mHolder = itemHolder;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        // empty method
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        mHolder.progress.animate().rotationBy(360).setDuration(1000).setInterpolator(new LinearInterpolator()).start();
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // empty method
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        // empty method
    }
}
