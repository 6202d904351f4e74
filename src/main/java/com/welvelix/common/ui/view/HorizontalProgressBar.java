/*
 * Draws a horizontal progress bar as a background track with a foreground fill whose width is
 * progress divided by max. Colors, starting progress and a rounded-ends mode come from layout
 * attributes, or fixed default colors when there are none. setMax and setProgress clamp their
 * values and request a redraw, and onDraw turns the stored fields into shapes on each pass. In
 * right-to-left layouts the fill grows from the right edge instead of the left.
 */
package com.welvelix.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;

import com.welvelix.common.ui.R;

import app.core.AppInfoUtil;

public class HorizontalProgressBar extends View {
    public final Paint mPaint;
    @ColorInt
    public int mBackgroundColor;
    @ColorInt
    public int mForegroundColor;
    /**
     * Upper bound of the progress range; setMax keeps it at 1 or more, so the division in onDraw
     * never divides by zero.
     */
    public int mMax = 100;
    public int mProgress = 0;
    /**
     * When true, the ends of both track and fill are drawn as half-circles whose radius is half
     * the view height.
     */
    public boolean mUseRoundRect = false;
    /**
     * mRect and mClipPath are reused on every draw so that onDraw does not allocate.
     */
    public final RectF mRect = new RectF();
    public final Path mClipPath = new Path();

    public HorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.HorizontalProgressBar, 0, 0);
            try {
                // Attribute indices follow the styleable order: 0 background color, 1 foreground
                // color, 2 starting progress, 3 rounded-ends flag.
                mBackgroundColor = a.getColor(0, 0x6451B0F9);
                mForegroundColor = a.getColor(1, 0xFF3A82BA);
                mProgress = a.getInt(2, 0);
                mUseRoundRect = a.getBoolean(3, false);
            } finally {
                // The TypedArray is recycled in finally so it is released even if reading an
                // attribute throws.
                a.recycle();
            }
        } else {
            mBackgroundColor = 0x6451B0F9;
            mForegroundColor = 0xFF3A82BA;
        }

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public int getProgress() {
        return mProgress;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // Truncated pixel width of the fill; for example width 300, progress 25 and max 100 give
        // 300 * 0.25 = 75.
        int progressWidth = (int) (width * (((float) mProgress) / mMax));
        if (mUseRoundRect) {
            int radius = height / 2;
            mPaint.setColor(mBackgroundColor);
            mRect.left = 0;
            mRect.top = 0;
            mRect.right = width;
            mRect.bottom = height;
            // The full rounded track is drawn first, and the fill is painted over it.
            canvas.drawRoundRect(mRect, radius, radius, mPaint);

            final boolean isRTL = AppInfoUtil.isRtl(getContext());
            Path clipPath = mClipPath;
            clipPath.reset();
            if (isRTL) {
                clipPath.addRect(width - progressWidth, 0, width, height, Path.Direction.CW);
            } else {
                clipPath.addRect(0, 0, progressWidth, height, Path.Direction.CW);
            }
            // Clipping to the progress rectangle and then drawing the whole rounded shape again
            // keeps the rounded outer end on the fill but leaves a straight edge where progress
            // stops; with width 300 and progress 75 only the first 75 pixels, or the last 75 in
            // RTL, receive foreground color.
            canvas.clipPath(clipPath);
            mPaint.setColor(mForegroundColor);
            canvas.drawRoundRect(mRect, radius, radius, mPaint);
        } else {
            mPaint.setColor(mBackgroundColor);
            canvas.drawRect(0, 0, width, height, mPaint);

            mPaint.setColor(mForegroundColor);
            if (AppInfoUtil.isRtl(getContext())) {
                // The plain mode recomputes the fill width as a float instead of using the
                // truncated progressWidth, so the edge can fall between pixels.
                canvas.drawRect(width - width * (((float) mProgress) / mMax), 0, width, height, mPaint);
            } else {
                canvas.drawRect(0, 0, width * (((float) mProgress) / mMax), height, mPaint);
            }
        }
    }

    @Override
    public void setBackgroundColor(int color) {
        // Only the field changes; the new color is used on the next onDraw.
        mBackgroundColor = color;
    }

    public void setForegroundColor(int color) {
        mForegroundColor = color;
    }

    public void setMax(int max) {
        if (mMax != max) {
            // A requested max of 0 or below is stored as 1.
            mMax = Math.max(1, max);
            invalidate();
        }
    }

    public void setProgress(int progress) {
        if (mProgress != progress) {
            // Progress is clamped into 0..mMax, so setProgress(150) with max 100 stores 100 and
            // setProgress(-5) stores 0.
            mProgress = Math.min(Math.max(0, progress), mMax);
            invalidate();
        }
    }

    public void setUseRoundRect(boolean useRoundRect) {
        // Only the field changes; the new shape is used on the next onDraw.
        mUseRoundRect = useRoundRect;
    }
}
