/*
 * Circular progress view. dispatchDraw paints an optional filled disc, then the children, then a
 * track ring and a clockwise progress arc that starts at the top. For indeterminate mode it holds
 * a full-size ImageView showing a SpinnerDrawable that uses the track and progress colours.
 * setIndeterminate shows that view and starts the spinner, or hides and stops it, and the ring is
 * skipped while indeterminate. onMeasure sets the oval bounds and onLayout sizes the spinner from
 * the smaller side.
 */
package com.welvelix.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.ColorInt;

import com.welvelix.common.ui.R;

import app.core.DensityUtils;
import widget.SpinnerDrawable;

public class CircularProgressBar extends android.widget.FrameLayout {

    @ColorInt
    public final int trackColor;

    public final int strokeWidth;

    @ColorInt
    public final int fillColor;

    public final Paint strokePaint;

    public final Paint fillPaint;

    public final RectF bounds;

    public int max = 100;

    public int progress = 0;

    public boolean indeterminate = false;

    @ColorInt
    public int progressColor;

    public final ImageView indeterminateView;

    public final SpinnerDrawable spinnerDrawable;

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        boolean strokeCapRounded;

        // Without attributes, fixed defaults are used, including a fixed track colour instead of
        // one derived from the progress colour.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircularProgressBar, 0, 0);
            try {
                progressColor = typedArray.getColor(4, 0xFF3A82BA);

                if (typedArray.hasValue(3)) {
                    trackColor = typedArray.getColor(3, 0x6451B0F9);
                } else {
                    // With no track colour given, the track is the progress colour at alpha 48 of
                    // 255. For example, 0xFF3A82BA gives 0x303A82BA.
                    trackColor = Color.argb(48, Color.red(progressColor), Color.green(progressColor), Color.blue(progressColor));
                }

                // The default stroke is 3dp converted to pixels.
                strokeWidth = typedArray.getDimensionPixelSize(2, DensityUtils.dpToPxWithContext(context, 3f));
                strokeCapRounded = typedArray.getBoolean(1, false);
                // A fill colour of 0 means no disc is drawn, because dispatchDraw skips the fill
                // in that case.
                fillColor = typedArray.getColor(0, 0);
            } finally {
                typedArray.recycle();
            }
        } else {
            progressColor = 0xFF3A82BA;
            trackColor = 0x6451B0F9;
            strokeWidth = DensityUtils.dpToPxWithContext(context, 3f);
            strokeCapRounded = false;
            fillColor = 0;
        }

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        if (strokeCapRounded) {
            strokePaint.setStrokeCap(Paint.Cap.ROUND);
        }

        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);

        bounds = new RectF();

        indeterminateView = new ImageView(context);
        indeterminateView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        addView(indeterminateView);

        spinnerDrawable = new SpinnerDrawable(getContext(), this);
        SpinnerDrawable.DrawState settings = spinnerDrawable.state;
        settings.backgroundColor = trackColor;
        settings.colors = new int[]{progressColor};
        settings.colorIndex = 0;
        indeterminateView.setImageDrawable(spinnerDrawable);
        // Stays hidden until setIndeterminate(true) is called.
        indeterminateView.setVisibility(GONE);
        indeterminateView.setLayerType(LAYER_TYPE_HARDWARE, null);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Before the view has been measured this is 0, so a 50dp square is used instead.
        int minSpan = Math.min(getMeasuredWidth(), getMeasuredHeight());
        if (minSpan <= 0) {
            minSpan = DensityUtils.dpToPxWithContext(getContext(), 50);
        }

        double size = minSpan;
        // Example: for a 100px side and a 6px stroke, this passes 100.0, 100.0, a radius of (100 -
        // 12) / 2.0 = 44.0, then 6, 24 and 12.
        spinnerDrawable.setSizeParameters(size, size, (minSpan - strokeWidth *2)/2.0, strokeWidth, strokeWidth *4, strokeWidth *2);
        spinnerDrawable.state.alpha = 255;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Set the view bounds
        bounds.set(strokeWidth /2, strokeWidth /2, getMeasuredWidth() - strokeWidth/2,
            getMeasuredHeight() - strokeWidth/2);
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        // Skipped when fillColor is 0.
        if (fillColor != 0) {
            fillPaint.setColor(fillColor);
            canvas.drawOval(bounds, fillPaint);
        }

        // Children draw after the fill, so the indeterminate view lands above it.
        super.dispatchDraw(canvas);

        // The ring and the arc are drawn only in determinate mode; otherwise the spinner child
        // shows progress.
        if (!indeterminate) {
            strokePaint.setColor(trackColor);
            canvas.drawOval(bounds, strokePaint);

            // Example: progress 25 with max 100 gives 90 degrees. setMax keeps max at 1 or more.
            final float progressAngle = (360.0f * progress) / max;

            strokePaint.setColor(progressColor);
            // A start angle of -90 is the top of the oval, and a positive sweep runs clockwise.
            canvas.drawArc(bounds, -90, progressAngle, false, strokePaint);
        }
    }


    public synchronized void setIndeterminate(boolean indeterminate) {

        boolean wasIndeterminate = this.indeterminate;

        // Calls that repeat the current mode do nothing, so the spinner is not restarted.
        if (indeterminate != wasIndeterminate) {
            this.indeterminate = indeterminate;

            if (indeterminate) {
                indeterminateView.setVisibility(VISIBLE);
                spinnerDrawable.start();
            } else {
                indeterminateView.setVisibility(GONE);
                spinnerDrawable.stop();
            }

            invalidate();

        }
    }


    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        if (this.progress != progress) {
            // Clamps to the range 0 to max. Example: with max 100, -5 is stored as 0 and 150 as
            // 100.
            this.progress = Math.min(Math.max(0, progress), max);
            invalidate();
        }
    }

    public void setMax(int max) {
        if (this.max != max) {
            // Example: setMax(0) or a negative value stores 1.
            this.max = Math.max(1, max);
            invalidate();
        }
    }

    /**
     * Does not invalidate, so the new cap appears on the next redraw.
     */
    public void setStrokeCapRounded(boolean isCapRounded) {
        if (isCapRounded) {
            strokePaint.setStrokeCap(Paint.Cap.ROUND);
        } else {
            strokePaint.setStrokeCap(Paint.Cap.BUTT);
        }
    }

    public void setProgressColor(@ColorInt int progressColor) {
        this.progressColor = progressColor;
        SpinnerDrawable.DrawState settings = spinnerDrawable.state;
        // Only the spinner's arc colour changes; its background stays the track colour.
        settings.colors = new int[]{progressColor};
        settings.colorIndex = 0;
        invalidate();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // The null check covers calls made during View construction, before spinnerDrawable is
        // assigned.
        if (spinnerDrawable != null) {
            spinnerDrawable.setVisible(visibility == VISIBLE, false);
            // Hiding stops the spinner; showing the view again does not restart it, only
            // setIndeterminate does.
            if (visibility != VISIBLE) {
                spinnerDrawable.stop();
            }
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        if (spinnerDrawable != null) {
            // Stops the spinner so it does not keep running once the view is detached.
            spinnerDrawable.stop();
            spinnerDrawable.setVisible(false, false);
        }
        super.onDetachedFromWindow();
    }
}
