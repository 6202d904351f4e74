/*
 * Custom view that strokes a round-capped arc on a circle centered in the view. The arc starts at
 * 12 o'clock and spans sweepAngle degrees clockwise. onMeasure sizes the circle to fit the smaller
 * side. onDraw paints the arc and copies the drawn angle into lastSweepAngle. animateSweep runs a
 * ValueAnimator between two angles, and its updates go to a ViewUpdateListener bound to this view.
 */
package ora.lib.main.ui.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import app.junk.ui.ViewUpdateListener;

import com.ironsource.sdk.mediation.R;

import app.core.DensityUtils;

public class InitEngineRingAnimView extends View {
    public static final int INITIAL_VALUE = 0;
    public AnimatorSet animatorSet;
    public final Paint paint;
    /**
     * Starts at 218 dp converted to pixels; onMeasure overwrites it with a value derived from the
     * measured size.
     */
    public int radius;
    public float sweepAngle;
    public final int strokeWidth;
    public float lastSweepAngle;

    public InitEngineRingAnimView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        this.radius = DensityUtils.dpToPxWithContext(getContext(), 218.0f);
        this.strokeWidth = DensityUtils.dpToPxWithContext(getContext(), 5.0f);
        this.sweepAngle = 0.0f;
        this.lastSweepAngle = 0.0f;
        paint = new Paint();
    }

    /**
     * A null interpolator gives a linear run. Any previous animator set is cancelled before the
     * new one starts, so two sweeps never drive the view at once.
     */
    public final void animateSweep(float lastSweepAngle, float sweepAngle, long duration, @Nullable AccelerateInterpolator accelerateInterpolator) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(new float[]{lastSweepAngle, sweepAngle});
        valueAnimator.setDuration(duration);
        if (accelerateInterpolator == null) {
            valueAnimator.setInterpolator(new LinearInterpolator());
        } else {
            valueAnimator.setInterpolator(accelerateInterpolator);
        }
        valueAnimator.addUpdateListener(new ViewUpdateListener(this, 1));
        AnimatorSet animatorSet = this.animatorSet;
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        this.animatorSet = new AnimatorSet();
        this.animatorSet.play(valueAnimator);
        this.animatorSet.start();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;
        RectF rect = new RectF((float) centerX - (float) this.radius, (float) centerY - (float) this.radius, (float) centerX + (float) this.radius, (float) centerY + (float) this.radius);
        this.paint.setColor(getResources().getColor(R.color.colorPrimary));
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setStrokeWidth((float) this.strokeWidth);
        this.paint.setStrokeCap(Paint.Cap.ROUND);
        this.paint.setAntiAlias(true);
        // -90 degrees is the top of the circle, because Android puts 0 degrees at 3 o'clock and
        // angles grow clockwise.
        canvas.drawArc(rect, -90.0f, this.sweepAngle, false, this.paint);
        this.lastSweepAngle = this.sweepAngle;
    }

    @Override
    public final void onMeasure(int i, int i2) {
        super.onMeasure(i, i2);
        // Subtracting the stroke width keeps inside the view the half of the stroke that drawArc
        // paints outside the radius. Example: a 300 by 400 px view with a 15 px stroke gives (300
        // - 15) / 2 = 142. The stroke then reaches 149.5 px from the center, inside the 150 px
        // half-width.
        this.radius = (Math.min(getMeasuredWidth(), getMeasuredHeight()) - this.strokeWidth) / 2;
    }
}
