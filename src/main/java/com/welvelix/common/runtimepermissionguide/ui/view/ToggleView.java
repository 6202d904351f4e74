/*
 * Draws a small switch: a rounded track 20 dp wide and 10 dp tall centered in the view, a shadowed
 * thumb placed along it by progress, and a fading pulse circle while checked. On every draw the
 * colors switch between the styled active pair and fixed grays according to checked. setProgress
 * triggers a redraw.
 */
package com.welvelix.common.runtimepermissionguide.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.welvelix.common.permissionguide.R$styleable;

public class ToggleView extends View {

    public boolean checked;

    public float progress;

    public boolean animationDisabled;

    @ColorInt
    public final int activeTrackColor;

    @ColorInt
    public final int activeThumbColor;

    public final float density;

    public final Paint thumbPaint = new Paint();

    public final Paint trackPaint;

    public final Paint pulsePaint;

    @ColorInt
    public final int pulseColor;

    public ToggleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);

        // Index 0 of the styleable array holds the active track color and index 1 the active thumb
        // color. The TypedArray is recycled even if reading fails.
        TypedArray a = context.obtainStyledAttributes(attrs, R$styleable.ATTRIBUTE_IDS, 0, 0);
        try {
            activeThumbColor = a.getColor(1, 0xFF87D065);
            activeTrackColor = a.getColor(0, 0xFF5BA547);
        } finally {
            a.recycle();
        }

        thumbPaint.setAntiAlias(true);
        thumbPaint.setColor(0xFFB0B0B0);
        thumbPaint.setShadowLayer(5, 3, 3, 0x80000000);
        // The software layer lets the thumb paint's shadow layer be rendered.
        setLayerType(LAYER_TYPE_SOFTWARE, thumbPaint);

        trackPaint = new Paint();
        trackPaint.setColor(0xFF868686);

        pulsePaint = new Paint();
        pulsePaint.setColor(0x7787D065);

        pulseColor = 0xFFB0B0B0;

        density = getResources().getDisplayMetrics().density;
    }

    @Override
    public final void onDraw(@NonNull Canvas canvas) {
        float h = getHeight();
        float w = getWidth();

        Paint tp = trackPaint;
        Paint thp = thumbPaint;
        if (checked) {
            tp.setColor(activeTrackColor);
            thp.setColor(activeThumbColor);
        } else {
            tp.setColor(0xFF868686);
            thp.setColor(0xFFB0B0B0);
        }

        float trackHeight = 10 * density;
        float trackRadius = 5 * density;
        float trackVerticalMargin = (h - trackHeight) / 2;
        // Example with density 2 in a 100×60 view: the track is 20 tall, its caps have radius 10
        // at x = 30 and x = 70, and the bar spans y 20 to 40.
        float trackLeftMargin = (w - 20 * density) / 2;
        float trackRightMargin = w - trackLeftMargin;

        float cy = h / 2f;
        canvas.drawCircle(trackLeftMargin, cy, trackRadius, tp);
        canvas.drawCircle(trackRightMargin, cy, trackRadius, tp);
        canvas.drawRect(trackLeftMargin, trackVerticalMargin, trackRightMargin, h - trackVerticalMargin, tp);

        float margin = trackLeftMargin;
        float trackLength = w - 2 * margin;
        float thumbRadius = trackHeight / 1.2f;
        float thumbOriginPosition = margin;
        // progress is expected in 0–1, which moves the thumb center from the left cap's center to
        // the right cap's center. In the example, progress 0.5 puts it at x = 50 with a radius of
        // about 16.7.
        float cx = thumbOriginPosition + trackLength * progress;
        canvas.drawCircle(cx, h / 2f, thumbRadius, thp);

        if (checked && !animationDisabled) {
            // The pulse grows to twice the track height while its alpha drops. At progress 0.5
            // with the opaque gray pulseColor, it has alpha 128 and, in the example, radius 20.
            int pulseAlpha = Math.round((pulseColor >>> 24) * (1 - progress));
            int pulseRgb = pulseColor & 0x00FFFFFF;
            int pulseArgb = pulseAlpha << 24 | pulseRgb;
            pulsePaint.setColor(pulseArgb);
            canvas.drawCircle(w / 2f, h / 2f, trackHeight * 2 * progress, pulsePaint);
        }
    }

    public void setProgress(float progress) {
        this.progress = progress;
        postInvalidate();
    }
}
