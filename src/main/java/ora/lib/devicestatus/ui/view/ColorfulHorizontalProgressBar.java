/*
 * Draws a rounded track and then a rounded fill whose length is progress percent of the width. The
 * fill color is picked by comparing progress with two boundaries. The setters clamp progress to
 * 0..100 and store boundaries as given. Every setter calls invalidate, so the next onDraw repaints
 * with the new values.
 */
package ora.lib.devicestatus.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal bar of 0..100 whose fill is green below the secondary boundary, orange from it up
 * to the third boundary, and red above.
 */
public class ColorfulHorizontalProgressBar extends View {
    private static final int COLOR_TRACK = Color.parseColor("#E8EBF0");
    private static final int COLOR_NORMAL = Color.parseColor("#2DBE6C");
    private static final int COLOR_WARNING = Color.parseColor("#FF9F1C");
    private static final int COLOR_DANGER = Color.parseColor("#F5484B");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int progress;
    private int secondaryBoundary = 60;
    /**
     * Defaults: below 60 is green, 60 to 79 orange, 80 and up red.
     */
    private int thirdBoundary = 80;

    public ColorfulHorizontalProgressBar(Context context) {
        super(context);
    }

    public ColorfulHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorfulHorizontalProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setProgress(int progress) {
        // Clamped, so 150 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setSecondaryBoundary(int boundary) {
        // Boundaries are not checked or ordered. If the third is not above the secondary, the
        // orange band never appears.
        this.secondaryBoundary = boundary;
        invalidate();
    }

    public void setThirdBoundary(int boundary) {
        this.thirdBoundary = boundary;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Nothing is drawn before layout, or when the padding uses up the whole size.
        if (width <= 0 || height <= 0) {
            return;
        }
        // A radius of half the height gives the track and the fill fully round ends.
        float radius = height / 2f;
        float left = getPaddingLeft();
        float top = getPaddingTop();
        rect.set(left, top, left + width, top + height);
        paint.setColor(COLOR_TRACK);
        canvas.drawRoundRect(rect, radius, radius, paint);
        // At zero progress only the empty track is shown.
        if (progress <= 0) {
            return;
        }
        // Both comparisons are strict, so progress 60 is orange and 80 is red with the defaults.
        if (progress < secondaryBoundary) {
            paint.setColor(COLOR_NORMAL);
        } else if (progress < thirdBoundary) {
            paint.setColor(COLOR_WARNING);
        } else {
            paint.setColor(COLOR_DANGER);
        }
        // For example, an inner width of 200 at progress 30 gives a fill 60 px long, starting at
        // the left padding.
        rect.set(left, top, left + width * progress / 100f, top + height);
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
}
