/*
 * Builds a vertical column of eight rounded, clickable color swatches for the screen check. The
 * constructor resolves each color resource and creates a ColorSwatchView of 36dp with 6dp margins,
 * inside 6dp of padding. It gives each swatch a click listener that receives this view and the
 * resolved color. setListener stores the PaletteListener the owner supplies, which
 * ScreenCheckActivity sets in its onCreate.
 */
package ora.lib.screencheck.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import app.core.DensityUtils;

import clean.master.antivirus.battery.ora.R;

import cybedex.MultiActionClickListener;

public class PaletteView extends LinearLayout {

    public PaletteListener listener;

    /**
     * This is the only constructor and it takes an AttributeSet, so the view is built for
     * inflation from layout XML.
     */
    public PaletteView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        setOrientation(LinearLayout.VERTICAL);
        final int padding = DensityUtils.dpToPx(6.0f);
        setPadding(padding, padding, padding, padding);

        int[] colors = new int[]{
                R.color.red,
                R.color.green,
                R.color.blue,
                R.color.pink,
                R.color.yellow,
                R.color.cyan,
                com.ironsource.sdk.mediation.R.color.black,
                com.ironsource.sdk.mediation.R.color.white,
        };

        for (int num : colors) {
            final ColorSwatchView colorSwatchView = new ColorSwatchView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    DensityUtils.dpToPx(36.0f),
                    DensityUtils.dpToPx(36.0f)
            );
            final int margin = DensityUtils.dpToPx(6.0f);
            params.setMargins(margin, margin, margin, margin);
            colorSwatchView.setLayoutParams(params);
            // Despite its name, colorResId holds the resolved color value rather than the resource
            // id, and both the swatch and its click listener receive that value.
            final int colorResId = colorSwatchView.getContext().getColor(num);
            colorSwatchView.setColor(colorResId);
            addView(colorSwatchView);
            colorSwatchView.setOnClickListener(new MultiActionClickListener(this, colorResId, 2));
        }
    }

    public void setListener(PaletteListener listener) {
        this.listener = listener;
    }

    public interface PaletteListener {

    }

    public static final class ColorSwatchView extends View {
        public static final int CORNER_RADIUS = DensityUtils.dpToPx(6.0f);
        /**
         * Starts empty, and onMeasure fills in right and bottom, so nothing is drawn before the
         * first measure.
         */
        public final RectF rect = new RectF(0, 0, 0, 0);
        public final Paint paint = new Paint();

        public ColorSwatchView(Context context) {
            super(context, null, 0);
            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);
            paint.setColor(Color.BLACK);
            invalidate();
        }

        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);

            canvas.drawRoundRect(rect, CORNER_RADIUS, CORNER_RADIUS, paint);
        }

        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            // Uses the raw spec sizes, which equal the fixed 36dp LayoutParams size under an exact
            // spec, so the rounded rect covers the whole view from the origin.
            rect.right = MeasureSpec.getSize(widthMeasureSpec);
            rect.bottom = MeasureSpec.getSize(heightMeasureSpec);
        }

        public void setColor(@ColorInt int color) {
            // invalidate schedules a redraw with the new fill. Until setColor is called, the
            // swatch paints black.
            paint.setColor(color);
            invalidate();
        }

    }
}
