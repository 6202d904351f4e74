/*
 * Draws a single anti-aliased ring whose colour comes from a layout attribute and can be changed
 * at runtime.
 */
package ora.lib.applock.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import app.core.DensityUtils;

import ora.lib.R;

public class CircleView extends View {

    public final Paint paint;

    @ColorInt
    public int color;

    public CircleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);

        // Reads the first CircleView styleable attribute as the ring colour, or white when it is
        // unset; the finally block recycles the TypedArray even if reading throws.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleView, 0, 0);
        try {
            color = a.getColor(0, Color.WHITE);
        } finally {
            a.recycle();
        }

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DensityUtils.dpToPxWithContext(context, 1.5f));
        paint.setColor(color);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        int width = getWidth();
        // The center is taken from the integer half of the width
        float cx = width / 2;
        // Only the width sets the centre and radius, so the ring fits a square as wide as the
        // view; e.g. a width of 101 gives centre (50, 50) and radius 48.5.
        float cy = width / 2;
        float radius = width / 2f - 2;
        canvas.drawCircle(cx, cy, radius, paint);
    }

    public void setCircleColor(int color) {
        // Updates the field and the paint together, then invalidates so the next draw uses the new
        // colour.
        this.color = color;

        paint.setColor(color);
        invalidate();
    }
}
