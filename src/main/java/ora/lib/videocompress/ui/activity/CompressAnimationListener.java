/*
 * Drives a per-frame layout animation on the compressing screen. The animator's integer value
 * becomes the height of resultSummaryView, while the animated fraction interpolates the
 * okIconView's vertical bias, square size and bottom margin. Each frame writes the changed params
 * back with setLayoutParams so both views are laid out again.
 */
package ora.lib.videocompress.ui.activity;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

public class CompressAnimationListener implements ValueAnimator.AnimatorUpdateListener {
  public final VideoCompressingActivity activity;
  public final ViewGroup.LayoutParams rootParams;
  public final ConstraintLayout.LayoutParams contentParams;
  public final float startBias;
  public final int startSize;
  public final int sizeDelta;
  public final int bottomMarginStart;

  public CompressAnimationListener(final VideoCompressingActivity activity,
                                   final ViewGroup.LayoutParams rootParams,
                                   final ConstraintLayout.LayoutParams contentParams,
                                   final float startBias,
                                   final int startSize,
                                   final int sizeDelta,
                                   final int bottomMarginStart) {
    this.activity = activity;
    this.rootParams = rootParams;
    this.contentParams = contentParams;
    this.startBias = startBias;
    this.startSize = startSize;
    this.sizeDelta = sizeDelta;
    this.bottomMarginStart = bottomMarginStart;
  }

  @Override
  public void onAnimationUpdate(final ValueAnimator valueAnimator) {
    int i = VideoCompressingActivity.DEFAULT_ID;
    activity.getClass();
    // The animator must be built with int values, or this cast fails.
    int height = (Integer) valueAnimator.getAnimatedValue();
    rootParams.height = height;
    activity.resultSummaryView.setLayoutParams(rootParams);
    // The bias grows linearly by 0.2 over the whole animation, for example from a startBias of 0.3
    // to 0.5.
    contentParams.verticalBias = (startBias + 0.2f * valueAnimator.getAnimatedFraction());
    // Width and height move from startSize toward sizeDelta, which acts as the end size: startSize
    // 200 and sizeDelta 80 at fraction 0.5 give 200 - 120 * 0.5 = 140.
    contentParams.width = contentParams.height = (int) (startSize - (startSize - sizeDelta) * valueAnimator.getAnimatedFraction());
    // The margin shrinks linearly to 0 at the end, and the int cast truncates the values in
    // between.
    contentParams.bottomMargin = (int) (bottomMarginStart - bottomMarginStart * valueAnimator.getAnimatedFraction());
    activity.okIconView.setLayoutParams(contentParams);
  }
}
