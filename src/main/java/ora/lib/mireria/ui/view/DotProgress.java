/*
 * Draws a circular progress indicator: three rings of dots that swell and fade around a filled
 * disc, with the progress number and a percent sign in the middle. Colors, text sizes and an
 * optional asset font come from XML attributes at construction. onSizeChanged derives the radius
 * and center that onDraw uses, and setPointOnCircle places each dot on them. progress, done and
 * callBack are public fields that DotProgressAnimListener sets or reads.
 */
package ora.lib.mireria.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import app.core.DensityUtils;
import app.ui.ViewUtils;

import java.util.Locale;

import ora.lib.R;

public class DotProgress extends View {
    public static final int DEFAULT_STATE = 0;
    public CallBack callBack;
    public final int dotColor;
    public final Paint dotPaintBright;
    public final Paint dotPaintDim;
    public final String fontTypeFace;
    public final float numberTextSize;
    public final int numberTextColor;
    public final float percentTextSize;
    public final int percentTextColor;
    public final Paint percentPaint;
    public final Paint ringPaint;
    public final Paint numberPaint;
    public ValueAnimator pulseAnimator;
    public final Point centerOfDots;
    public Paint centerPaint;
    public final PointF dotPointA = new PointF();
    public final PointF dotPointB = new PointF();
    public final PointF dotPointC = new PointF();
    public ValueAnimator rotateAnimator;
    public final int width;

    /**
     * Angle is in degrees, measured from straight below the center and turning clockwise on
     * screen: 0 gives (cx, cy + radius), 90 gives (cx - radius, cy), 180 gives the top.
     */
    public void setPointOnCircle(PointF pointF, float angle, float radius) {
        pointF.set((float) (((double) this.centerOfDots.x) - (Math.sin((double) (angle / 180.0f) * 3.141592653589793) * ((double) radius))), (float) ((Math.cos((double) (angle / 180.0f) * 3.141592653589793) * ((double) radius)) + ((double) this.centerOfDots.y)));
    }

    @Override
    public final void onDetachedFromWindow() {
        // Each animator is cancelled and stripped of update listeners only if it is running, and
        // callBack is released so the detached view no longer holds it.
        if (this.rotateAnimator != null && this.rotateAnimator.isRunning()) {
            this.rotateAnimator.cancel();
            this.rotateAnimator.removeAllUpdateListeners();
            this.rotateAnimator = null;
        }
        if (this.pulseAnimator != null && this.pulseAnimator.isRunning()) {
            this.pulseAnimator.cancel();
            this.pulseAnimator.removeAllUpdateListeners();
            this.pulseAnimator = null;
        }
        if (this.callBack != null) {
            this.callBack = null;
        }
        super.onDetachedFromWindow();
    }

    public int progress = 0;

    /**
     * Offset in degrees added to every dot angle, so changing it and redrawing turns all three
     * rings together.
     */
    public float rotation = 0.0f;
    public float radius;
    public boolean done = false;
    public final float textOffset;
    public boolean animating = false;

    @Override
    public final void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);
        float dotRadiusBase = this.radius;
        float angle = 180.0f;
        // The inner loop adds 30 × 11.25 = 337.5 degrees, taking angle from 180 to 517.5, so the
        // outer loop body runs once: 30 dot positions per ring, from 191.25 to 517.5 degrees.
        while (angle < 240.0f + 180.0f) {
            int i = 0;
            while (i < 30) {
                angle += 360.0f / 32.0f;
                // Ring A sits 10 px outside radius, ring B 40 px inside and 45 degrees ahead, ring
                // C 90 px inside and 90 degrees ahead; with radius 135 that is 145, 95 and 45.
                setPointOnCircle(this.dotPointA, this.rotation + angle, 10.0f + dotRadiusBase);
                setPointOnCircle(this.dotPointB, 45.0f + angle + this.rotation, dotRadiusBase - 40.0f);
                setPointOnCircle(this.dotPointC, angle + 90.0f + this.rotation, dotRadiusBase - 90.0f);
                if (i <= 15) {
                    // First half grows: alpha 16i + 15 runs from 15 at i = 0 to 255 at i = 15, and
                    // dot radius 1.2i from 0 to 18 px.
                    this.dotPaintBright.setAlpha((i << 4) + 15);

                    // Growing dots
                    float dotRadius = 1.2f * i;

                    canvas.drawCircle(this.dotPointA.x, this.dotPointA.y, dotRadius, this.dotPaintBright);
                    canvas.drawCircle(this.dotPointB.x, this.dotPointB.y, dotRadius, this.dotPaintBright);
                    canvas.drawCircle(this.dotPointC.x, this.dotPointC.y, dotRadius, this.dotPaintBright);
                } else {
                    // Second half fades: for i = 16..29, alpha 480 - 16i goes from 224 down to 16
                    // and radius 36 - 1.2i from 16.8 down to 1.2 px.
                    this.dotPaintDim.setAlpha((480 - (i << 4)));

                    // Shrinking dots
                    float dotRadius = 30.0f + 6.0f - 1.2f * i;

                    canvas.drawCircle(this.dotPointA.x, this.dotPointA.y, dotRadius, this.dotPaintDim);
                    canvas.drawCircle(this.dotPointB.x, this.dotPointB.y, dotRadius, this.dotPaintDim);
                    canvas.drawCircle(this.dotPointC.x, this.dotPointC.y, dotRadius, this.dotPaintDim);
                }
                i++;
            }
        }
        this.centerPaint = new Paint(1);
        this.centerPaint.setColor(this.dotColor);
        this.centerPaint.setStyle(Paint.Style.FILL);

        // Disc at 55% of radius, with a faint ring at 90% of that, i.e. 49.5% of radius.
        float radiusCircle = 0.55f * this.radius;
        // Center circle
        canvas.drawCircle(this.centerOfDots.x, this.centerOfDots.y, radiusCircle, this.centerPaint);
        // Center ring
        canvas.drawCircle(this.centerOfDots.x, this.centerOfDots.y, radiusCircle * 0.9f, this.ringPaint);

        // ascent is negative, so subtracting half of descent + ascent moves the baseline down
        // enough to center percentPaint's text on the center point.
        float baseY = centerOfDots.y - (this.percentPaint.descent() + this.percentPaint.ascent()) / 2.0f;
        final String percent = String.format(Locale.US, "%1$d", this.progress);

        // Moves the baseline down a further half of numberPaint's ascent-to-descent span; both
        // strings are then raised by textOffset.
        float y = baseY + Math.abs(this.numberPaint.descent() + this.numberPaint.ascent()) / 2;
        canvas.drawText(percent, centerOfDots.x - this.textOffset, y - this.textOffset, numberPaint);
        // The percent sign goes right of center by 1.5 times the number's width, measured with
        // percentPaint, plus textOffset; the center-aligned number sits textOffset left of center.
        canvas.drawText("%", this.centerOfDots.x + percentPaint.measureText(percent) * 1.5F + this.textOffset, y - this.textOffset, percentPaint);
    }

    public DotProgress(Context context, AttributeSet attrs) {
        super(context, attrs,0);

        this.width = ViewUtils.getDefaultItemWidth(context);
        this.centerOfDots = new Point();

        // Styleable indices 7, 5, 6, 4, 2 and 0 give percent size, number size, percent color,
        // number color, font name and dot color; the defaults apply when an attribute is absent.
        TypedArray typedAttr = context.obtainStyledAttributes(attrs, R.styleable.DotProgress);

        percentTextSize = typedAttr.getDimension(7, 10.f);
        numberTextSize = typedAttr.getDimension(5, 30.f);
        percentTextColor = typedAttr.getColor(6, Color.BLACK);
        numberTextColor = typedAttr.getColor(4, Color.BLACK);
        fontTypeFace = typedAttr.getString(2);
        dotColor = typedAttr.getColor(0, Color.BLUE);

        typedAttr.recycle();


        percentPaint = new Paint();
        percentPaint.setTextAlign(Paint.Align.CENTER);
        percentPaint.setAntiAlias(true);
        percentPaint.setColor(this.percentTextColor);
        percentPaint.setTextSize(percentTextSize);

        dotPaintBright = new Paint();
        dotPaintBright.setStrokeWidth(4.0F);
        dotPaintBright.setColor(this.dotColor);
        dotPaintDim = new Paint();
        dotPaintDim.setStrokeWidth(4.0F);
        dotPaintDim.setColor(this.dotColor);

        numberPaint = new Paint();
        numberPaint.setTextAlign(Paint.Align.CENTER);
        numberPaint.setAntiAlias(true);
        numberPaint.setColor(this.numberTextColor);
        numberPaint.setTextSize(numberTextSize);

        if (fontTypeFace != null) {
            numberPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + fontTypeFace));
            percentPaint.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + fontTypeFace));
        }

        // Flag 1 is Paint.ANTI_ALIAS_FLAG; the ring is a 1.5 dp white stroke at alpha 76 of 255.
        ringPaint = new Paint(1);
        ringPaint.setColor(0xFFFFFFFF);
        ringPaint.setAlpha(76);
        ringPaint.setStrokeWidth(DensityUtils.dpToPx(1.5F));
        ringPaint.setStyle(Paint.Style.STROKE);

        this.textOffset = DensityUtils.dpToPx(5.0F);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // this.width is the wanted size for both sides, so the view asks to be square.
        setMeasuredDimension(ViewUtils.resolveSize(widthMeasureSpec, this.width), ViewUtils.resolveSize(heightMeasureSpec, this.width));
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 45% of the smaller padded side: a 300 × 200 view with no padding gives radius 90, while
        // the center below uses the full measured size.
        this.radius = ((float) Math.min(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(),
                getMeasuredHeight() - getPaddingTop() - getPaddingBottom())) * 0.45f;
        this.centerOfDots.x = getMeasuredWidth() / 2;
        this.centerOfDots.y = getMeasuredHeight() / 2;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
    }


}
