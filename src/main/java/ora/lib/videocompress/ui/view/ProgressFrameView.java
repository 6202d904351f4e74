/*
 * Border drawn around the view as four rectangles (top, right, bottom, left) that grow clockwise
 * from the top-left corner as progress rises from 0 to 100. onLayout computes each side's length
 * and resets the rectangles, then updateSegments turns progress into how far each side is filled
 * and requests a redraw. setProgress applies a decrease at once; for an increase it starts a 300
 * ms ValueAnimator from the current value, whose updates go to a CleanCountUpdateListener.
 */
package ora.lib.videocompress.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;

import com.ironsource.sdk.mediation.R;

import app.core.DensityUtils;

import app.cleancount.CleanCountUpdateListener;

public class ProgressFrameView extends View {
  public static final int INITIAL_STATE = 0;
  public final Rect[] segmentRects;
  /**
   * Lengths in px of the top, right, bottom and left sides, set in onLayout so that the sides do
   * not overlap at the corners.
   */
  public final int[] segmentSizes = new int[4];
  public final int strokeWidth;

  /**
   * Current fill as a percentage from 0 to 100.
   */
  public float progress = INITIAL_STATE;
  public final ValueAnimator progressAnimator = new ValueAnimator();

  public final Paint paint;

  public ProgressFrameView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs, 0);

    segmentRects = new Rect[]{new Rect(), new Rect(), new Rect(), new Rect()};
    strokeWidth = DensityUtils.dpToPx(2);

    paint = new Paint();
    paint.setStrokeWidth(strokeWidth);
    paint.setColor(getResources().getColor(R.color.colorPrimary));

    progressAnimator.addUpdateListener(new CleanCountUpdateListener(this, 5));
  }

  // Grows the top, right, bottom and left border segments in turn according to the progress
  public void updateSegments() {
    float totalSize = segmentSizes[0] + segmentSizes[1] + segmentSizes[2] + segmentSizes[3];
    // Each side's share of 100 is its share of the perimeter, so progressLeft * size / percent
    // equals progressLeft * total / 100; the filled length is progress applied to the whole
    // border, capped per side. With width 100, height 50 and stroke 2 the sizes are 100, 48, 98
    // and 46, total 292, so progress 50 fills about 146 px: the whole top and about 46 px of the
    // right side.
    float[] percents = new float[]{100f * segmentSizes[0] / totalSize,
      100f * segmentSizes[1] / totalSize,
      100f * segmentSizes[2] / totalSize,
      100f * segmentSizes[3] / totalSize};

    float progressLeft = progress;
    segmentRects[0].right = progressLeft < 0 ? 0 : (int) Math.min(segmentSizes[0], Math.ceil(progressLeft * segmentSizes[0] / percents[0]));

    // Subtracting each side's share leaves the progress owed to the following sides; a negative
    // remainder means the side is not reached yet and stays empty.
    progressLeft -= percents[0];
    // The right side grows downward from its top, the bottom grows leftward from its right end and
    // the left side grows upward from its bottom, which gives the clockwise trace.
    segmentRects[1].bottom = segmentRects[1].top + (progressLeft < 0 ? 0 : (int) Math.min(segmentSizes[1], Math.ceil(progressLeft * segmentSizes[1] / percents[1])));

    progressLeft -= percents[1];
    segmentRects[2].left = segmentRects[2].right - (progressLeft < 0 ? 0 : (int) Math.min(segmentSizes[2], Math.ceil(progressLeft * segmentSizes[2] / percents[2])));

    progressLeft -= percents[2];
    segmentRects[3].top = segmentRects[3].bottom - (progressLeft < 0 ? 0 : (int) Math.min(segmentSizes[3], Math.ceil(progressLeft * segmentSizes[3] / percents[3])));

    invalidate();
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    for (Rect r : segmentRects) {
      canvas.drawRect(r, paint);
    }
  }

  @Override
  public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);

    int width = getMeasuredWidth(), height = getMeasuredHeight();
    segmentSizes[0] = width;
    // The right side starts below the top strip, the bottom stops left of the right strip and the
    // left side fits between the top and bottom strips, so no pixel is painted twice.
    segmentSizes[1] = height - strokeWidth;
    segmentSizes[2] = width - strokeWidth;
    segmentSizes[3] = height - strokeWidth * 2;

    segmentRects[0].left = 0;
    segmentRects[0].top = 0;
    segmentRects[0].bottom = strokeWidth;
    segmentRects[0].right = 0;
    segmentRects[1].top = strokeWidth;
    segmentRects[1].left = width - strokeWidth;
    segmentRects[1].right = width;
    segmentRects[1].bottom = strokeWidth;
    segmentRects[2].right = width - strokeWidth;
    segmentRects[2].top = height - strokeWidth;
    segmentRects[2].bottom = height;
    segmentRects[2].left = width - strokeWidth;
    segmentRects[3].bottom = height - strokeWidth;
    segmentRects[3].left = 0;
    segmentRects[3].right = strokeWidth;
    segmentRects[3].top = height - strokeWidth;
    updateSegments();
  }

  public void setProgress(@IntRange(from = 0, to = 100) int thisProgress) {
    float p = thisProgress;
    // An equal or lower value cancels any running animation and jumps straight to the new value.
    if (p > progress) {
      progressAnimator.cancel();
      progressAnimator.setFloatValues(progress, p);
      progressAnimator.setDuration(300);
      progressAnimator.start();
    } else {
      progressAnimator.cancel();
      progress = p;
      updateSegments();
    }
  }
}
