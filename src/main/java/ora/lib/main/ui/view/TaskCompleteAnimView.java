/*
 * Custom view that draws a white ring arc and a two-leg check mark inside a circle of 22.5 dp
 * radius centered in the view. onSizeChanged lays out the arc bounds and the three check points,
 * clears ready and started, and starts a 340 ms linear animation from -90 to 210. The updates and
 * the end of that animation go to helper listeners bound to this view. onDraw paints the arc from
 * startAngle over sweepAngle and, once started is true, the part of the check given by progress.
 */
package ora.lib.main.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import androidx.browser.trusted2.e_2;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import ui.animation.TaskCompleteAnimListener;

import logging.Logger2;

import app.core.DensityUtils;

import animation.ViewAnimatorUpdater;

public class TaskCompleteAnimView extends View {
    public static final Logger2 LOG = new Logger2("TaskCompleteAnimView");
    public final Paint backgroundPaint;
    public boolean ready;
    public final Paint checkPaint;
    public float centerX;
    public float centerY;
    public float endX;
    public float endY;
    public TaskCompleteListener listener;
    public float midX;
    public float midY;
    /**
     * Check-mark progress on a 0 to 100 scale; threshold splits it between the first leg and the
     * second.
     */
    public float progress;
    public boolean started;
    public float startX;
    public float startY;

    public RectF arcBounds;
    public float startAngle;
    public float sweepAngle;
    /**
     * The first leg takes 35 of the 100 progress units and the second leg takes the other 65.
     */
    public final float threshold = 35.0f;
    public final float radius = DensityUtils.dpToPx(22.5f);
    public final float strokeWidth = DensityUtils.dpToPx(3.0f);

    public interface TaskCompleteListener {
        void onAnimationComplete(TaskCompleteAnimView taskCompleteAnimView);
    }

    public TaskCompleteAnimView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        this.backgroundPaint = new Paint();
        // -1 is opaque white as an ARGB int. The ring uses square caps and the check uses round
        // ones.
        this.backgroundPaint.setColor(-1);
        this.backgroundPaint.setStyle(Paint.Style.STROKE);
        this.backgroundPaint.setStrokeWidth(this.strokeWidth);
        this.backgroundPaint.setStrokeCap(Paint.Cap.SQUARE);
        this.backgroundPaint.setAntiAlias(true);
        this.checkPaint = new Paint();
        this.checkPaint.setColor(-1);
        this.checkPaint.setStyle(Paint.Style.STROKE);
        this.checkPaint.setStrokeWidth(this.strokeWidth);
        this.checkPaint.setStrokeCap(Paint.Cap.ROUND);
        this.checkPaint.setAntiAlias(true);
    }

    /**
     * The animated range spans 300 degrees, and ViewAnimatorUpdater handles each animated value.
     * sweepAngle is fixed at 60 just before the start.
     */
    public final void startAnimation() {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(new float[]{-90.0f, 210.0f});
        valueAnimator.setDuration(340L);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ViewAnimatorUpdater(this, 4));
        valueAnimator.addListener(new TaskCompleteAnimListener(this));
        this.sweepAngle = 60.0f;
        valueAnimator.start();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.started) {
            // Below threshold only the first leg is drawn, from the start point toward the mid
            // point. Its moving end comes from e_2.c, given the leg's delta, progress, threshold
            // and start coordinate.
            if (this.progress < this.threshold) {
                canvas.drawLine(this.startX, this.startY, e_2.c(this.midX - this.startX, this.progress, this.threshold, this.startX), e_2.c(this.midY - this.startY, this.progress, this.threshold, this.startY),
                        this.checkPaint);
            } else {
                // Past threshold the first leg is complete and the second grows from mid toward
                // end. Example: progress 67.5 gives 32.5 of 65, so the x end is midX plus half of
                // endX - midX. At 100 it reaches endX.
                float progress = this.progress - this.threshold;
                float threshold = 100.0f - this.threshold;
                canvas.drawLines(new float[]{this.startX, this.startY, this.midX, this.midY, this.midX, this.midY, ((this.endX - this.midX) * progress) / threshold + this.midX, e_2.c(progress, this.endY - this.midY, threshold, this.midY)},
                        this.checkPaint);
            }
        }
        // arcBounds is created in onSizeChanged. The arc is drawn whether or not the check has
        // started.
        canvas.drawArc(this.arcBounds, this.startAngle, this.sweepAngle, false, this.backgroundPaint);
    }

    @Override
    public final void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
        // Integer division halves the size before the float conversion, so an odd size puts the
        // center half a pixel low.
        this.centerX = (float) (getWidth() / 2);
        this.centerY = (float) (getHeight() / 2);
        this.arcBounds = new RectF(this.centerX - this.radius, this.centerY - this.radius, this.centerX + this.radius, this.centerY + this.radius);
        // Each point sits at a fixed fraction of the radius from the center, with y growing
        // downward. Start is to the left and slightly low, mid is lower and nearer the center, and
        // end is to the upper right. At a radius of 45 px their offsets are (-20.61, 1.89),
        // (-6.39, 16.515) and (22.5, -10.485).
        this.startX = this.centerX - ((float) (((double) this.radius) * 0.458d));
        this.startY = this.centerY + ((float) (((double) this.radius) * 0.042d));
        this.midX = this.centerX - ((float) (((double) this.radius) * 0.142d));
        this.midY = this.centerY + ((float) (((double) this.radius) * 0.367d));
        this.endX = this.centerX + ((float) (((double) this.radius) * 0.5d));
        this.endY = this.centerY - ((float) (((double) this.radius) * 0.233d));
        this.ready = false;
        this.started = false;
        // Each size change starts a new animation.
        startAnimation();
    }

    public void setTaskCompleteAnimViewListener(TaskCompleteListener listener) {
        this.listener = listener;
    }
}
