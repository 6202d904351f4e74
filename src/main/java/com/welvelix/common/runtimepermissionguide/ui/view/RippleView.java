/*
 * Draws two optional effects behind its LinearLayout children: a circle in the theme's primary
 * color that grows and fades as fraction rises, and a stroked frame whose alpha is set separately.
 * Callers switch the effects on or off through ripple and highlight, and they drive fraction and
 * highlightAlpha through setters that request a redraw.
 */
package com.welvelix.common.runtimepermissionguide.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.bytedance.R;

import app.popup.ThemeAttrUtils;

public class RippleView extends LinearLayout {

    public int highlightAlpha;

    public boolean highlight;

    public boolean ripple;

    public float fraction;

    public final Paint highlightPaint = new Paint();

    public final Paint ripplePaint = new Paint();

    @ColorInt
    public final int primaryColor;

    public RippleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);

        highlightPaint.setStyle(Paint.Style.STROKE);
        highlightPaint.setStrokeWidth(20f);
        // Resolves the theme's colorPrimary attribute, falling back to a fixed color resource, and
        // keeps the result for the life of the view.
        primaryColor = getResources().getColor(ThemeAttrUtils.resolveResourceId(R.attr.colorPrimary, context,
                clean.master.antivirus.battery.ora.R.color.th_primary));
        highlightPaint.setColor(primaryColor);
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        if (ripple) {
            // Example: a 300×90 view gives a center of (200, 45) and a full radius of 200. At
            // fraction 0.25 with an opaque primary color, the circle has radius 50 and alpha
            // round(255 × 0.75) = 191.
            float cx = 2f * getWidth() / 3;
            float cy = getHeight() / 2f;
            float radius = Math.max(cx, cy);
            int primaryColorAlpha = primaryColor >>> 24;
            int alpha = Math.round(primaryColorAlpha * (1f - fraction));
            int primaryColor = (RippleView.this.primaryColor & 0x00FFFFFF) | (alpha << 24);
            Paint paint = ripplePaint;
            // The paint's own color is restored afterwards, so the alpha change does not carry
            // over between frames.
            int originalColor = paint.getColor();
            paint.setColor(primaryColor);
            canvas.drawCircle(cx, cy, radius * fraction, paint);
            paint.setColor(originalColor);
        }

        if (highlight) {
            Paint paint = highlightPaint;
            int originalColor = paint.getColor();
            int colorAlpha = originalColor & 0x00FFFFFF;
            // highlightAlpha should stay within 0–255, because only its low eight bits survive the
            // shift into the top byte.
            colorAlpha |= (highlightAlpha << 24);
            paint.setColor(colorAlpha);
            canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
            paint.setColor(originalColor);
        }

        // Drawing the effects before calling super puts the children on top of them.
        super.dispatchDraw(canvas);
    }

    public void setFraction(float fraction) {
        this.fraction = fraction;
        postInvalidate();
    }

    public void setHlAlpha(int alpha) {
        this.highlightAlpha = alpha;
        postInvalidate();
    }

}
