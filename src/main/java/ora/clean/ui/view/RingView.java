/*
 * Draws a circular progress ring: a full gray track circle plus a gradient arc whose length is
 * sweepAngle degrees, both centered in the view. onMeasure fits the radius to the smaller measured
 * side so the stroke stays inside the bounds. onDraw rebuilds the paint state on every frame, so
 * changes to the public fields show on the next redraw.
 */
package ora.clean.ui.view;

import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.DensityUtils;

/**
 * 扫描过程中动态变化的圆环.
 */
public class RingView extends View {

    public static final int UNSET = 0;

    /**
     * Arc length in degrees, drawn clockwise from twelve o'clock; 0 draws no arc and 360 a full
     * ring.
     */
    public float sweepAngle = 0F;
    /**
     * Holds the 101 dp default only until onMeasure replaces it.
     */
    public float radius = DensityUtils.dpToPx(101);
    public final float strokeWidth = DensityUtils.dpToPx(7.5F);
    public final Paint paint = new Paint();
    /**
     * Start and end share one color, so until changed the arc is drawn in a flat color.
     */
    public int gradientStartColor = 0xb2eef1f6;
    public int gradientEndColor = 0xb2eef1f6;
    public AnimatorSet animatorSet;

    public RingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = this.paint;
        // reset clears the shader set on the previous frame, so the track circle below draws in
        // its plain gray.
        paint.reset();
        int halfWidth = getWidth() / 2;
        int halfHeight = getHeight() / 2;
        float halfWidthF = halfWidth;
        float halfHeightF = halfHeight;
        paint.setColor(0xffe4e7ed);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        canvas.drawCircle(halfWidthF, halfHeightF, radius, paint);
        RectF oval = new RectF(
            halfWidthF - radius,
            halfHeightF - radius,
            halfWidthF + radius,
            halfHeightF + radius);
        // The gradient runs vertically from y = 0 to y = 2 × radius in canvas coordinates and is
        // clamped past those ends.
        LinearGradient gradient = new LinearGradient(
            oval.width() / 2, 0,
            oval.width() / 2, oval.height(),
            gradientStartColor, gradientEndColor,
            Shader.TileMode.CLAMP);
        paint.setShader(gradient);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        // -90 puts the start at the top. useCenter false strokes only the arc, with no wedge to
        // the center.
        canvas.drawArc(oval, -90, sweepAngle, false, paint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Example: measured 240 × 220 px with a 15 px stroke gives (220 − 15) / 2 = 102.5 px. The
        // stroke is centered on the radius, so its outer edge reaches 110 px and touches the
        // shorter side.
        radius = Math.min(getMeasuredWidth(), getMeasuredHeight()) - strokeWidth;
        radius /= 2;
    }
}
