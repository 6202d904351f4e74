/*
 * When an animation ends, removes every update listener from the stored ValueAnimator and then
 * runs the given callback.
 */
package ora.lib.videocompress.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import app.listeners2.UiActionRunnable;

public class AnimatorEndRunnableListener extends AnimatorListenerAdapter {
  public final ValueAnimator animator;
  public final Runnable callback;

  public AnimatorEndRunnableListener(final ValueAnimator animator,
                                     final UiActionRunnable callback) {
    this.animator = animator;
    this.callback = callback;
  }

  @Override
  public void onAnimationEnd(final Animator animation) {
    super.onAnimationEnd(animation);
    // Update listeners are removed before the callback runs, so no further frame updates reach
    // views the callback may change.
    animator.removeAllUpdateListeners();
    callback.run();
  }
}
