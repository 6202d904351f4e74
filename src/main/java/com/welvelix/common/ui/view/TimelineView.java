/*
 * Custom view that measures itself as a square twice the default marker size. In onDraw it draws
 * up to two vertical line segments on the horizontal centre, each stopping at the marker's edge,
 * and then the marker centred in the view. The flags e and f are public fields read at each draw,
 * so callers call b() after changing them; setMarker calls it itself.
 */
package com.welvelix.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * One row of a vertical timeline: a marker in the middle with a line above it (e) and a line
 * below it (f); b() applies a change of the two flags.
 */
public class TimelineView extends View {
    /** The marker's size in dp when it has no size of its own. */
    public static final int x = 12;

    /** Whether the line above the marker is drawn. */
    public boolean e = true;
    /** Whether the line below the marker is drawn. */
    public boolean f = true;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable marker;

    public TimelineView(Context context) {
        this(context, null);
    }

    public TimelineView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 2dp in pixels, for example 4px at density 2.
        linePaint.setColor(0xFFD5D8DE);
        linePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setMarker(Drawable marker) {
        this.marker = marker;
        b();
    }

    /** Redraws the row with the current marker and line flags. */
    public void b() {
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At density 2 this asks for round(24) * 2 = 48px each way; resolveSize lets an exact spec
        // override it and caps it at an at-most spec.
        int size = Math.round(x * getResources().getDisplayMetrics().density) * 2;
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        float centerX = width / 2f;
        float centerY = height / 2f;
        int markerSize = Math.round(x * getResources().getDisplayMetrics().density);
        // A drawable with no intrinsic width (0 or -1) keeps the default size; otherwise its width
        // is used, capped at the view width.
        if (marker != null && marker.getIntrinsicWidth() > 0) {
            markerSize = Math.min(marker.getIntrinsicWidth(), width);
        }
        // The same half size sets where the lines stop and where the marker is placed, so the
        // lines never run under the marker.
        float half = markerSize / 2f;
        if (e) {
            // For a 48px-high view with a 24px marker, the upper line runs from y 0 to 12.
            canvas.drawLine(centerX, 0f, centerX, centerY - half, linePaint);
        }
        if (f) {
            // For the same view, the lower line runs from y 36 to 48.
            canvas.drawLine(centerX, centerY + half, centerX, height, linePaint);
        }
        if (marker != null) {
            // The bounds are a square of markerSize, so the marker's drawn height follows its
            // width.
            marker.setBounds(Math.round(centerX - half), Math.round(centerY - half),
                    Math.round(centerX + half), Math.round(centerY + half));
            marker.draw(canvas);
        }
    }
}
