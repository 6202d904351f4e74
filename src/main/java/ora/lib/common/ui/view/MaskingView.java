/*
 * Draws an antialiased filled circle at the view's centre whose radius grows from 60% to 70% of
 * maxRadius as progress goes from 0 to 1. Once rectVisible is set, it also fills the whole view in
 * the same colour and alpha. Callers set the colour, radius, progress, alpha and animators from
 * outside, and drawing reads whatever these fields hold. Its size falls back to the default item
 * width, and detaching stops running animators and drops the callback.
 */
package ora.lib.common.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import app.ui.ViewUtils;

public class MaskingView extends View {

    public interface Callback2 {  }

    public static final int MODE_NONE = 0;

    public Callback2 callback;

    public int color;
    public float maxRadius;
    public float progress = 0.0F;
    public int height = 0;
    public int width = 0;
    public int alpha = 0;
    public boolean rectVisible = false;

    public ValueAnimator expandAnimator;
    public ValueAnimator fadeAnimator;

    public final int maxSize;
    public Point center;

    public MaskingView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        maxSize = ViewUtils.getDefaultItemWidth(context);
        center = new Point();
    }

    @Override
    public final void onDetachedFromWindow() {
        // Only running animators are cancelled and cleared; a finished one keeps its reference.
        if ((expandAnimator != null) && (expandAnimator.isRunning())) {
            expandAnimator.removeAllUpdateListeners();
            expandAnimator.cancel();
            expandAnimator = null;
        }
        if ((fadeAnimator != null) && (fadeAnimator.isRunning())) {
            fadeAnimator.removeAllUpdateListeners();
            fadeAnimator.cancel();
            fadeAnimator = null;
        }
        if (callback != null) {
            callback = null;
        }
        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint(1);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        paint.setAlpha(alpha);
        float currentProgress = progress;
        // Progress is not clamped: progress 0.5 gives 65 percent, so with maxRadius 200 the radius
        // is 130, while progress 2 would give 80 percent.
        float percent = 60.0F + 10.0F * currentProgress;
        canvas.drawCircle(center.x, center.y, maxRadius * (percent / 100.0F), paint);
        if (rectVisible) {
            canvas.drawRect(new Rect(0, 0, width, height), paint);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(ViewUtils.resolveSize(widthMeasureSpec, maxSize), ViewUtils.resolveSize(heightMeasureSpec, maxSize));
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The centre follows the measured size, so the circle stays centred after every resize.
        center.x = (getMeasuredWidth() / 2);
        center.y = (getMeasuredHeight() / 2);
        height = h;
        width = w;
    }

    public void setCallback(Callback2 callback2) {
        callback = callback2;
    }
}
