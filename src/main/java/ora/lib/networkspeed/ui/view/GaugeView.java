/*
 * Draws a 270-degree speed gauge: a faint background track, a coloured progress arc and glow up to
 * the pointer, nine scaled tick labels, a rotated pointer bitmap, and the reading centred with its
 * unit below. Callers feed readings through updateSpeed, which maps them to degrees with
 * valueToAngle and starts an overshooting value animation, and send the gauge back to zero with
 * reset, which animates from the current pointerAngle to -135. The listener objects given to those
 * animators receive this view, while onDraw reads only its fields (pointerAngle, sweepAngle,
 * valueText, unitText, mode, scale). onSizeChanged must run before onDraw, because it builds the
 * centre and the arc rectangles that drawing uses.
 */
package ora.lib.networkspeed.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import androidx.annotation.ColorInt;
import androidx.appcompat.content.res.AppCompatResources;

import anim.AngleUpdateListener;

import clean.master.antivirus.battery.ora.R;

import networkspeed.ui.GaugeAnimUpdateListener;
import networkspeed.ui.GaugeColorResetListener;
import networkspeed.ui.GaugeValueAnimListener;

import java.util.ArrayList;
import java.util.Arrays;

import speed.SpeedUnit;

import app.core.DensityUtils;

import listener.SpeedGaugeListener;

public class GaugeView extends View {
    public final static int NONE = 0;

    /**
     * Background track, drawn with sweepAngle rather than the pointer angle, in ringColor at
     * ringAlpha.
     */
    public Paint trackPaint;
    /**
     * Wider twin of trackPaint (strokeWidth + haloWidth) at four tenths of ringAlpha; the default
     * 25 gives 10.
     */
    public Paint haloTrackPaint;
    /**
     * Progress and glow colours are not fixed here; onDraw sets them from mode on every frame.
     */
    public Paint progressPaint;
    public Paint glowPaint;
    public Paint pointerPaint;
    /**
     * Draws the integer and fraction digits; decimalPaint draws only the dot between them, in a
     * different typeface.
     */
    public Paint valuePaint;
    public Paint decimalPaint;
    public Paint unitPaint;

    public Listener listener;

    public Paint labelPaint;

    /**
     * Centre and label radius are set by onSizeChanged and stay 0 until the first layout.
     */
    public float centerX;
    public float centerY;
    public float radius;
    public float strokeWidth;
    public float haloWidth;

    /**
     * Each entry is multiplied by scale for both labels and mapping; the count sets the angle per
     * segment, 270 / (count - 1).
     */
    public final ArrayList<Integer> tickValues = new ArrayList<>(Arrays.asList(0, 5, 10, 15, 20, 30, 50, 75, 100));
    /**
     * onDraw splits this on the dot; an empty string hides both the value and the unit.
     */
    public String valueText = "0";
    public String unitText = "bps";
    public RectF arcBounds;
    public RectF glowBounds;

    /**
     * Guards updateSpeed: while true, new readings only update targetValue and mode without
     * starting another animation.
     */
    public boolean animating = false;
    public boolean resetting = false;
    /**
     * Keeps reset from starting a second return animation while one is already running.
     */
    public boolean resetAnimating = false;

    /**
     * Passed to SpeedUnit.ordinalOf in onDraw; ordinal 0 picks the download colours and 1 the
     * upload colours.
     */
    public int mode = 1;

    @ColorInt
    public int ringColor = 0;
    @ColorInt
    public int labelColor = 0;
    @ColorInt
    public int downloadColor = 0;
    @ColorInt
    public int uploadColor = 0;
    @ColorInt
    public int uploadTextColor = 0;
    @ColorInt
    public int downloadTextColor = 0;
    /**
     * Multiplier on every tick value; valueToAngle doubles it when a value exceeds the top tick,
     * and reset restores 1.
     */
    public int scale = 1;
    public int ringAlpha = 0;
    public int introDuration = 0;
    public int textAlpha = 0;
    public int glowAlpha = 0;
    public int animationDuration = 0;
    /**
     * Degrees clockwise from twelve o'clock: -135 is the zero mark at lower left, 135 the top tick
     * at lower right.
     */
    public float pointerAngle = -135;
    /**
     * Sweep of the two background track arcs; at 0 they draw nothing until it is raised.
     */
    public float sweepAngle = 0;
    public float labelTextSize = 0;
    public float valueTextSize = 0;
    public float unitTextSize = 0;
    public float targetValue = 0;
    public float displayedValue = 0;
    /** The opaque colour the end of a reset gives the glow, progress and pointer paints. */
    public int defaultColor = -1;

    /**
     * Marker type with no members; setPaintAlpha casts any listener it holds to
     * SpeedGaugeListener.
     */
    public interface Listener {}

    /**
     * Each attribute is read by its index in R.styleable.GaugeView; both branches use the same
     * defaults except labelColor, which comes from a colour resource here but is -1 (opaque white)
     * without attributes.
     */
    public GaugeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        if(attributeSet != null) {
            TypedArray styledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.GaugeView, 0, 0);
            try { this.strokeWidth = styledAttributes.getDimension(2, DensityUtils.dpToPx(16.32f));
                this.ringColor = styledAttributes.getColor(1, -1);
                this.ringAlpha = styledAttributes.getInt(0, 25);
                this.introDuration = styledAttributes.getInt(5, 500);
                this.downloadColor = styledAttributes.getColor(3, context.getColor(R.color.network_speed_download));
                this.uploadColor = styledAttributes.getColor(15, context.getColor(R.color.network_speed_upload));
                this.labelTextSize = styledAttributes.getDimension(10, DensityUtils.dpToPx(11.0f));
                this.textAlpha = styledAttributes.getInt(8, 100);
                this.labelColor = styledAttributes.getColor(9, context.getColor(R.color.network_speed_label_color));
                this.haloWidth = styledAttributes.getDimension(7, DensityUtils.dpToPx(8.2f));
                this.glowAlpha = styledAttributes.getInt(6, 20);
                this.animationDuration = styledAttributes.getInt(11, 450);
                this.valueTextSize = styledAttributes.getDimension(12, DensityUtils.dpToPx(30.0f));
                this.unitTextSize = styledAttributes.getDimension(14, DensityUtils.dpToPx(13.0f));
                this.downloadTextColor = styledAttributes.getColor(4, context.getColor(R.color.network_speed_download_text_color));
                // Recycling in finally returns the TypedArray even if a lookup throws.
                this.uploadTextColor = styledAttributes.getColor(16, context.getColor(R.color.network_speed_upload_text_color)); } finally {
                styledAttributes.recycle();
            }
        } else {
            this.strokeWidth = DensityUtils.dpToPx(16.32f);
            this.ringColor = -1;
            this.ringAlpha = 25;
            this.introDuration = 500;
            this.downloadColor = context.getColor(R.color.network_speed_download);
            this.uploadColor = context.getColor(R.color.network_speed_upload);
            this.labelTextSize = DensityUtils.dpToPx(11.0f);
            this.textAlpha = 100;
            this.labelColor = -1;
            this.haloWidth = DensityUtils.dpToPx(8.2f);
            this.glowAlpha = 20;
            this.animationDuration = 450;
            this.unitTextSize = DensityUtils.dpToPx(13.0f);
            this.valueTextSize = DensityUtils.dpToPx(30.0f);
            this.downloadTextColor = context.getColor(R.color.network_speed_download_text_color);
            this.uploadTextColor = context.getColor(R.color.network_speed_upload_text_color);
        }

        // Label, pointer and text paints start at alpha 0, so only the track shows until
        // setPaintAlpha or reset raises them.
        labelPaint = new Paint();
        labelPaint.setColor(labelColor);
        labelPaint.setAlpha(0);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        labelPaint.setStrokeWidth(1);
        labelPaint.setTextSize(labelTextSize);
        labelPaint.setAntiAlias(true);
        labelPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

        pointerPaint = new Paint();
        pointerPaint.setAntiAlias(true);
        pointerPaint.setFilterBitmap(true);
        pointerPaint.setAlpha(0);
        pointerPaint.setDither(true);

        valuePaint = new Paint();
        valuePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        valuePaint.setAntiAlias(true);
        valuePaint.setStrokeWidth(1);
        valuePaint.setTextSize(valueTextSize);
        valuePaint.setTypeface(Typeface.MONOSPACE);
        valuePaint.setColor(downloadColor);
        valuePaint.setAlpha(0);

        decimalPaint = new Paint();
        decimalPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        decimalPaint.setAntiAlias(true);
        decimalPaint.setStrokeWidth(1);
        decimalPaint.setTextSize(valueTextSize);
        decimalPaint.setTypeface(Typeface.SANS_SERIF);
        decimalPaint.setColor(downloadColor);
        decimalPaint.setAlpha(0);

        unitPaint = new Paint();
        unitPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        unitPaint.setAntiAlias(true);
        unitPaint.setStrokeWidth(1);
        unitPaint.setTextSize(unitTextSize);
        unitPaint.setColor(downloadColor);
        unitPaint.setAlpha(0);

        trackPaint = new Paint();
        trackPaint.setColor(ringColor);
        trackPaint.setAlpha(ringAlpha);
        trackPaint.setAntiAlias(true);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setStyle(Paint.Style.STROKE);

        haloTrackPaint = new Paint();
        haloTrackPaint.setColor(ringColor);
        haloTrackPaint.setAlpha((ringAlpha * 4) / 10);
        haloTrackPaint.setAntiAlias(true);
        haloTrackPaint.setStrokeWidth(strokeWidth + haloWidth);
        haloTrackPaint.setStyle(Paint.Style.STROKE);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStyle(Paint.Style.STROKE);

        // Copying progressPaint carries over anti-aliasing and the stroke style; only alpha and
        // width are then changed.
        glowPaint = new Paint(progressPaint);
        glowPaint.setAlpha(glowAlpha);
        glowPaint.setStrokeWidth(strokeWidth + haloWidth);
    }

    /**
     * Expects an animator producing Integer values, for example ValueAnimator.ofInt(0, 255); a
     * float animator would fail the cast with a ClassCastException.
     */
    public static void applyAnimatedAlpha(GaugeView view, ValueAnimator animator) {
        view.setPaintAlpha((Integer) animator.getAnimatedValue());
        view.invalidate();
    }

    public static void setFullAlpha(GaugeView view) {
        view.setPaintAlpha(255);
    }

    /**
     * Fades the reading, pointer and tick labels together and, when a listener is set, the parent
     * of its activity's download text.
     */
    private void setPaintAlpha(int alpha) {
        Listener listener = this.listener;
        if(listener != null) {
            SpeedGaugeListener speedTestCallback = (SpeedGaugeListener) listener;
            ((View) speedTestCallback.activity.downloadSpeedText.getParent()).setAlpha(((float) alpha) / 255f);
        }
        valuePaint.setAlpha(alpha);
        decimalPaint.setAlpha(alpha);
        unitPaint.setAlpha(alpha);
        pointerPaint.setAlpha(alpha);
        // Labels are capped by textAlpha: alpha 255 with the default textAlpha 100 gives 100, and
        // alpha 128 gives 128 * 100 / 255 = 50.
        labelPaint.setAlpha((alpha * textAlpha) / 255);
    }

    /**
     * Maps a value to degrees of sweep along a piecewise-linear scale, one segment per pair of
     * adjacent ticks multiplied by scale. Each segment spans 270 / (tickValues.size() - 1) degrees,
     * so 33.75 degrees with the nine ticks shown. Zero and negative values give 0.
     */
    public final float valueToAngle(float value) {
        if(value <= 0.0f) {
            return 0.0f;
        }
        for(int i = 0; i < tickValues.size() - 1; i++) {
            // Example with scale 1: 7.5 falls between 5 and 10 (i = 1), giving (7.5 - 5) * 33.75 / 5
            // + 33.75 = 50.625 degrees. A value equal to a tick matches the lower segment first.
            if(value >= tickValues.get(i) * scale && value <= tickValues.get(i + 1) * scale) {
                return ((value - (tickValues.get(i) * scale)) * (270.0f / (tickValues.size() - 1)) / ((tickValues.get(i + 1) - tickValues.get(i)) * scale)) + ((270.0f / (tickValues.size() - 1)) * i);
            }
        }
        // value is beyond the top tick: widen the scale for the next update
        scale = scale * 2;
        // For example, 150 with scale 1 returns 270 now; with scale 2 the ticks read 0 to 200 and
        // a later 150 hits the 100 to 150 segment, giving 236.25 degrees.
        return 270.0f;
    }

    /**
     * Takes a raw reading and a mode; the mode is stored even if no animation starts, so the next
     * frame uses its colours.
     */
    public final void updateSpeed(long speed, int newMode) {
        // Divides by 1048576 (2 to the 20th): 5242880 becomes 5.0, which valueToAngle maps to
        // 33.75 degrees.
        float kbps = ((float) speed) / 1048576.0f;
        this.targetValue = kbps;
        this.mode = newMode;
        // This call can double scale as a side effect when the value is above the top tick.
        float valueToAngle = valueToAngle(kbps);
        // pointerAngle + 135 is the pointer's sweep from zero, so an animation starts only when
        // that sweep differs from the target's and neither a value nor a reset animation is
        // running.
        if((Math.abs(pointerAngle - valueToAngle + 135.0f) > 0.0f) && !animating && !resetting) {
            animating = true;
            float fromValue = displayedValue;
            float toValue = targetValue;
            // Animates the number from the currently displayed value to the new target, not the
            // angle, over animationDuration (450 ms by default).
            ValueAnimator animValueAnimator = ValueAnimator.ofFloat(fromValue, toValue).setDuration(animationDuration);
            animValueAnimator.setInterpolator(new OvershootInterpolator());
            animValueAnimator.setRepeatCount(0);
            animValueAnimator.addUpdateListener(new GaugeAnimUpdateListener(this));
            animValueAnimator.addListener(new GaugeValueAnimListener(this, toValue));
            animValueAnimator.start();
        }
        // postInvalidate may be called off the UI thread, so readings can arrive from a background
        // worker.
        postInvalidate();
    }

    /**
     * Clears the reading at once, then animates back to the zero mark; resetting stays true,
     * blocking updateSpeed animations, until something clears it.
     */
    public final void reset() {
        scale = 1;
        valueText = "0";
        unitText = "bps";
        targetValue = 0.0f;
        displayedValue = 0.0f;
        resetting = true;
        // valueToAngle(0) takes the early return, so the target is always -135 and scale is not
        // touched.
        float targetAngle = valueToAngle(0.0f) - 135.0f;
        float startAngle = pointerAngle;
        if(!resetAnimating) {
            resetAnimating = true;
            // Returning runs twice as long as a value change and decelerates instead of
            // overshooting.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(startAngle, targetAngle).setDuration(((long) animationDuration) * 2L);
            valueAnimator.setInterpolator(new DecelerateInterpolator());
            valueAnimator.addUpdateListener(new AngleUpdateListener(this, 2));
            valueAnimator.addListener(new GaugeColorResetListener(this, targetAngle));
            valueAnimator.start();
        }
        // Forces the pointer visible even if the fade-in never ran.
        pointerPaint.setAlpha(255);
        postInvalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(glowBounds, 135.0f, sweepAngle, false, haloTrackPaint);
        canvas.drawArc(arcBounds, 135.0f, sweepAngle, false, trackPaint);
        // For ordinals other than 0 and 1 the paints keep whatever colours they had from the
        // previous frame.
        switch(SpeedUnit.ordinalOf(mode)) {
            case 0:
                progressPaint.setColor(downloadColor);
                glowPaint.setColor(downloadColor);
                // setColor also replaces alpha, so alpha must be applied after it; the glow uses
                // textAlpha here.
                glowPaint.setAlpha(textAlpha);
                valuePaint.setColor(downloadTextColor);
                decimalPaint.setColor(downloadTextColor);
                unitPaint.setColor(downloadTextColor);
                break;
            case 1:
                progressPaint.setColor(uploadColor);
                glowPaint.setColor(uploadColor);
                glowPaint.setAlpha(textAlpha);
                valuePaint.setColor(uploadTextColor);
                decimalPaint.setColor(uploadTextColor);
                unitPaint.setColor(uploadTextColor);
                break;
        }
        // Both arcs start at the canvas's 135 degrees (lower left) and sweep pointerAngle + 135,
        // so pointerAngle -135 draws nothing and 135 draws the full 270.
        canvas.drawArc(arcBounds, 135.0f, pointerAngle + 135.0f, false, progressPaint);
        canvas.drawArc(glowBounds, 135.0f, pointerAngle + 135.0f, false, glowPaint);

        // Labels sit on a circle of radius around the centre, one per tick, spaced like the
        // mapping segments: 33.75 degrees apart for nine ticks.
        float tickSpacing = 270.0f / (float) (tickValues.size() - 1);
        for(int i = 0; i < tickValues.size(); i++) {
            String tickText= "" + (tickValues.get(i) * scale);
            // Angles run clockwise from twelve o'clock: i = 0 gives -135 (lower left), i = 4 gives
            // 0 (top) and i = 8 gives 135 (lower right).
            float angleInRadians = (float) Math.toRadians((i * tickSpacing) - 135.0f);
            float x = centerX + (radius * (float) Math.sin(angleInRadians));
            float y = centerY - (radius * (float) Math.cos(angleInRadians));
            // Subtracting half of ascent plus descent centres each label vertically on its point
            // instead of sitting it on the baseline.
            canvas.drawText(tickText, x, y - ((labelPaint.descent() + labelPaint.ascent()) / 2.0f), labelPaint);
        }

        // The pointer drawable is looked up on every frame and drawn only when the lookup returns
        // one.
        BitmapDrawable pointerDrawable = (BitmapDrawable) AppCompatResources.getDrawable(getContext(), R.drawable.img_speed_test_pointer);
        if(pointerDrawable != null) {
            Bitmap pointerBitmap = pointerDrawable.getBitmap();
            float angleRad = (float) Math.toRadians((double) pointerAngle);
            // Integer division halves the bitmap size before conversion to float, so odd sizes
            // round down.
            float pointerRadius = pointerBitmap.getWidth() / 2;
            float pointerHeight = pointerBitmap.getHeight() / 2;
            // The pointer sits on a circle inside the arc: half the arc height less 1.1 bitmap
            // heights, then pushed out by strokeWidth.
            float arcRadius = (arcBounds.bottom - arcBounds.top - (1.1f * ((float) pointerBitmap.getHeight()))) / 2.0f;
            float offsetX = (arcRadius + strokeWidth) * (float) Math.sin(angleRad);
            float offsetY = (arcRadius + strokeWidth) * (float) Math.cos(angleRad);
            Matrix matrix = new Matrix();
            matrix.postTranslate(-pointerRadius, -pointerHeight);
            matrix.postRotate(pointerAngle);
            // Centres the bitmap on the origin, turns it by pointerAngle, then moves it to the
            // point at that angle on the pointer circle.
            matrix.postTranslate(centerX + offsetX, centerY - offsetY);
            canvas.drawBitmap(pointerBitmap, matrix, pointerPaint);
        }

        if(valueText.length() != 0) {
            Path integerPath = new Path();
            Path decimalPath = new Path();
            Path fractionPath = new Path();
            Path unitPath = new Path();
            // Split drops trailing empties: "12.5" gives two parts, "12" and "12." give one, "."
            // gives none.
            String[] split = valueText.split("\\.");
            String integerPart;
            String decimalPart = ".";
            String fractionPart;
            switch(split.length) {
                case 0:
                    integerPart = "";
                    fractionPart = "";
                    decimalPart = "";
                    break;
                case 1:
                    integerPart = split[0];
                    fractionPart = "";
                    decimalPart = "";
                    break;
                case 2:
                    integerPart = split[0];
                    fractionPart = split[1];
                    break;
                // With two or more dots, such as "1.2.3", only the dot is drawn because
                // decimalPart keeps its initial value.
                default:
                    integerPart = "";
                    fractionPart = "";
                    break;
            }

            float[] integerWidths = new float[integerPart.length()];
            float[] decimalWidths = new float[decimalPart.length()];
            float[] fractionWidths = new float[fractionPart.length()];
            valuePaint.getTextWidths(integerPart, integerWidths);
            decimalPaint.getTextWidths(decimalPart, decimalWidths);
            valuePaint.getTextWidths(fractionPart, fractionWidths);
            // The three width totals let the whole reading be centred as one line though it uses
            // two paints.
            float totalWidth = 0.0f;
            for(float width : integerWidths) {
                totalWidth = (float) (((double) totalWidth) + ((double) width));
            }
            float totalDecimalWidth = 0.0f;
            for(float width : decimalWidths) {
                totalDecimalWidth = (float) (((double) totalDecimalWidth) + ((double) width));
            }
            float totalFractionWidth = 0.0f;
            for(float width : fractionWidths) {
                totalFractionWidth = (float) (((double) totalFractionWidth) + ((double) width));
            }
            float fullTextWidth = totalWidth + totalDecimalWidth + totalFractionWidth;
            // For widths 40, 10 and 20 the total is 70: the integer spans centerX - 35 to +5, the
            // dot +5 to +15 and the fraction +15 to +35.
            float startX = centerX - (fullTextWidth / 2.0f);
            integerPath.moveTo(startX, centerY);
            integerPath.lineTo(startX + totalWidth, centerY);
            decimalPath.moveTo(startX + totalWidth, centerY);
            decimalPath.lineTo(startX + totalWidth + totalDecimalWidth, centerY);
            fractionPath.moveTo(centerX + (fullTextWidth / 2.0f) - totalFractionWidth, centerY);
            fractionPath.lineTo(centerX + (fullTextWidth / 2.0f), centerY);
            // Horizontal paths at centerY put each part's baseline on the centre line.
            canvas.drawTextOnPath(integerPart, integerPath, 0.0f, 0.0f, valuePaint);
            canvas.drawTextOnPath(decimalPart, decimalPath, 0.0f, 0.0f, decimalPaint);
            canvas.drawTextOnPath(fractionPart, fractionPath, 0.0f, 0.0f, valuePaint);
            String string = unitText;
            if(string.length() != 0) {
                float[] unitWidths = new float[string.length()];
                unitPaint.getTextWidths(string, unitWidths);
                float totalUnitWidth = 0.0f;
                for(float width : unitWidths) {
                    totalUnitWidth = (float) (((double) totalUnitWidth) + ((double) width));
                }
                // The unit's baseline sits half of both text sizes below the centre: with the
                // defaults 30 dp and 13 dp, 21.5 dp lower.
                float unitY = centerY + ((valuePaint.getTextSize() + unitPaint.getTextSize()) / 2.0f);
                unitPath.moveTo(centerX - (totalUnitWidth / 2.0f), unitY);
                unitPath.lineTo(centerX + (totalUnitWidth / 2.0f), unitY);
                canvas.drawTextOnPath(string, unitPath, 0.0f, 0.0f, unitPaint);
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int size = Math.min(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), getMeasuredHeight() - getPaddingTop() - getPaddingBottom());
        setMeasuredDimension(size + getPaddingLeft() + getPaddingRight(), size + getPaddingTop() + getPaddingBottom());
    }

    @Override
    public final void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        centerX = ((float) width) / 2.0f;
        centerY = ((float) height) / 2.0f;
        RectF size = new RectF(0.0f, 0.0f, (float) width, (float) height);
        float halfStroke = strokeWidth / 2.0f;
        RectF insetBounds = new RectF();
        insetBounds.set(size.left + halfStroke, size.top + halfStroke, size.right - halfStroke, size.bottom - halfStroke);
        // Label circle radius: with width 300 and stroke 16 the inset left is 8, so (150 - 8) *
        // 0.73 = 103.66.
        this.radius = (this.centerX - insetBounds.left) * 0.73f;
        this.arcBounds = new RectF();
        // Since left and top are both half the stroke, this is the width minus height difference;
        // trimming half from each end of the longer side makes the arc square, so 320 by 300 with
        // stroke 16 gives 18 to 302 across and 8 to 292 down.
        float radius = Math.abs(insetBounds.right - insetBounds.bottom);
        if(insetBounds.right >= insetBounds.bottom) {
            arcBounds.set(insetBounds.left + (radius / 2.0f), insetBounds.top, insetBounds.right - (radius / 2.0f), insetBounds.bottom);
        } else {
            arcBounds.set(insetBounds.left, insetBounds.top + (radius / 2.0f), insetBounds.right, insetBounds.bottom - (radius / 2.0f));
        }
        this.glowBounds = new RectF();
        // The glow ring is inset by half the halo width on every side.
        glowBounds.set(arcBounds.left + (haloWidth / 2.0f), arcBounds.top + (haloWidth / 2.0f), arcBounds.right - (haloWidth / 2.0f), arcBounds.bottom - (haloWidth / 2.0f));
        super.onSizeChanged(width, height, oldWidth, oldHeight);
    }

    /**
     * A null argument is ignored, so this setter cannot clear a listener once one is set.
     */
    public void setListener(Listener listener) {
        if(listener == null) {
            return;
        }
        this.listener = listener;
    }
}
