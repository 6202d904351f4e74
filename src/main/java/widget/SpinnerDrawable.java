/*
 * The animator runs progress from 0 to 1 every 1332 ms, repeating forever, and each update
 * redraws. draw turns progress into the arc's start angle and sweep, drawn over a full-circle
 * track. The size comes from setSizeParameters (intrinsic size, ring radius, stroke), and the
 * colours come from the public state, which is read at each draw. start does nothing while already
 * running; stop cancels and resets progress to 0.
 */
package widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Indeterminate spinner: an arc on a circular track that grows, shrinks and turns while running.
 * Colours and sizes are set through {@link #state} and {@link #setSizeParameters}.
 */
public class SpinnerDrawable extends Drawable implements Animatable {

    /** What the spinner draws with. */
    public static final class DrawState {
        public int backgroundColor;
        /**
         * colorIndex picks from colors modulo the array length, so any index is valid for a
         * non-empty array.
         */
        public int[] colors = new int[]{0xFF000000};
        public int colorIndex;
        public int alpha = 255;
        public float strokeWidth = 5f;
        /**
         * Radius of the ring's centre line; a value of 0 or less lets draw derive it from the
         * bounds.
         */
        public double centerRadius;
    }

    public final DrawState state = new DrawState();
    private final View parent;
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private final ValueAnimator animator;
    private double width;
    private double height;
    private float progress;

    public SpinnerDrawable(Context context, View parent) {
        this.parent = parent;
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPaint.setStyle(Paint.Style.STROKE);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(1332);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            // invalidateSelf here goes through the override below, so the parent view is redrawn
            // when no callback is set.
            progress = (float) a.getAnimatedValue();
            invalidateSelf();
        });
    }

    /**
     * Sizes the spinner: the drawable's width and height, the radius of the ring's centre line and
     * the stroke width. The arrow sizes are taken for the callers' sake; this spinner draws no
     * arrow head.
     */
    public void setSizeParameters(double width, double height, double centerRadius, double strokeWidth,
                                  double arrowWidth, double arrowHeight) {
        this.width = width;
        this.height = height;
        state.centerRadius = centerRadius;
        state.strokeWidth = (float) strokeWidth;
        invalidateSelf();
    }

    @Override
    public int getIntrinsicWidth() {
        return (int) width;
    }

    @Override
    public int getIntrinsicHeight() {
        return (int) height;
    }

    @Override
    public void draw(Canvas canvas) {
        float cx = getBounds().exactCenterX();
        float cy = getBounds().exactCenterY();
        float radius = (float) state.centerRadius;
        if (radius <= 0) {
            // The fallback radius is half the smaller side minus the stroke. Example: 100×80
            // bounds with stroke 5 give 35.
            radius = Math.min(getBounds().width(), getBounds().height()) / 2f - state.strokeWidth;
        }
        arcBounds.set(cx - radius, cy - radius, cx + radius, cy + radius);
        trackPaint.setStrokeWidth(state.strokeWidth);
        trackPaint.setColor(state.backgroundColor);
        // The track is never more opaque than the drawable's alpha or its own colour's alpha.
        trackPaint.setAlpha(Math.min(state.alpha, android.graphics.Color.alpha(state.backgroundColor)));
        canvas.drawCircle(cx, cy, radius, trackPaint);

        int[] colors = state.colors;
        arcPaint.setColor(colors[state.colorIndex % colors.length]);
        arcPaint.setAlpha(state.alpha);
        arcPaint.setStrokeWidth(state.strokeWidth);
        // The arc grows to 270 degrees in the first half of a turn and shrinks in the second.
        float sweep = progress < 0.5f ? 10f + 260f * (progress * 2f) : 10f + 260f * ((1f - progress) * 2f);
        // The start angle turns 720 degrees per cycle, beginning at the top (-90), and the sweep
        // never drops below 10 degrees. Example: at progress 0.25, sweep = 10 + 260 × 0.5 = 140
        // and start = 180 - 90 = 90.
        float start = 360f * progress * 2f - 90f;
        canvas.drawArc(arcBounds, start, sweep, false, arcPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        state.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return state.alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // Only the arc paint takes the filter; the track keeps its own colour.
        arcPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // The ring covers only part of the bounds, and the pixels around it stay untouched.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        if (!animator.isRunning()) {
            animator.start();
        }
    }

    @Override
    public void stop() {
        animator.cancel();
        // Resetting progress makes a stopped spinner show the start frame: a 10-degree arc at the
        // top.
        progress = 0f;
        invalidateSelf();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void invalidateSelf() {
        super.invalidateSelf();
        // Without a callback, meaning the drawable is not attached to a view, invalidateSelf
        // reaches nobody, so the parent view is redrawn directly.
        if (getCallback() == null && parent != null) {
            parent.invalidate();
        }
    }
}
