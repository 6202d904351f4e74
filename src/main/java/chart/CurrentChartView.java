/*
 * Renders the battery-current series for widgets onto any canvas. setSize and setData must be
 * called before draw. draw finds the value range, maps each sample to a point, and paints the
 * filled area under the line and then the line itself. Null samples count as 0.
 */
package chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.content.ContextCompat;

import java.util.List;

import clean.master.antivirus.battery.ora.R;

/**
 * The battery-current line chart of the widgets, drawn straight onto a canvas (a widget can only
 * show a picture of it): the samples from oldest to newest across the width, scaled between their
 * smallest and largest value, with the area under the line filled.
 */
public final class CurrentChartView {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int width;
    private int height;
    private List<Float> data;

    public CurrentChartView(Context context) {
        int color = ContextCompat.getColor(context, R.color.widget_battery_percent);
        linePaint.setStyle(Paint.Style.STROKE);
        // 1.5 dp in pixels; draw reuses this width to inset the line from the top and bottom, so
        // the stroke is not clipped.
        linePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density * 1.5f);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        linePaint.setColor(color);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(color);
        // Alpha 48 of 255 gives a faint fill in the line's colour.
        fillPaint.setAlpha(48);
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setData(List<Float> data) {
        this.data = data;
    }

    public void draw(Canvas canvas) {
        if (data == null || data.isEmpty() || width <= 0 || height <= 0) {
            return;
        }
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (Float value : data) {
            float v = value == null ? 0f : value;
            min = Math.min(min, v);
            max = Math.max(max, v);
        }
        float range = max - min;
        float inset = linePaint.getStrokeWidth();
        float drawHeight = height - inset * 2;
        int count = data.size();
        // Points are spread evenly so the first sits at x=0 and the last at x=width: 5 samples on
        // 200 px lie 50 px apart.
        float step = count > 1 ? (float) width / (count - 1) : 0f;

        Path line = new Path();
        for (int i = 0; i < count; i++) {
            Float value = data.get(i);
            float v = value == null ? 0f : value;
            // A flat series is drawn through the middle.
            float ratio = range > 0f ? (v - min) / range : 0.5f;
            float x = count > 1 ? i * step : width / 2f;
            // Higher values are drawn higher: with min 100 and max 300, 300 maps to y=inset and
            // 100 to y=height-inset.
            float y = inset + drawHeight * (1f - ratio);
            if (i == 0) {
                line.moveTo(x, y);
            } else {
                line.lineTo(x, y);
            }
        }
        Path fill = new Path(line);
        // The fill copies the line and closes it down to the bottom edge and back to x=0; with a
        // single sample it starts from the centre point.
        fill.lineTo(count > 1 ? width : width / 2f, height);
        fill.lineTo(0f, height);
        fill.close();
        // The fill is drawn first so the line stays on top of it.
        canvas.drawPath(fill, fillPaint);
        canvas.drawPath(line, linePaint);
    }
}
