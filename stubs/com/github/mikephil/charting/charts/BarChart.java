// Stand-in for MPAndroidChart, com.github.mikephil.charting.charts.BarChart: draws each entry of its
// BarData as a bar from zero to the entry's value, or for a stacked entry one segment per value in
// the data set's colours; bar width is the data's width in x units. Bars grow with the animator's
// phase. With fit-bars on, the x range is widened so the outer bars show whole.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;

public class BarChart extends BarLineChartBase<o2.a_2> {
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadowPaint = new Paint();
    private boolean drawBarShadow;
    private boolean fitBars;

    public BarChart(Context context) {
        super(context);
        init();
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        barPaint.setStyle(Paint.Style.FILL);
        shadowPaint.setColor(Color.rgb(215, 215, 215));
    }

    public void setDrawBarShadow(boolean enabled) {
        drawBarShadow = enabled;
    }

    public void setFitBars(boolean enabled) {
        fitBars = enabled;
    }

    @Override
    protected float[] xRange() {
        float[] range = super.xRange();
        if (fitBars && b != null) {
            range[0] -= b.j / 2f;
            range[1] += b.j / 2f;
        }
        return range;
    }

    @Override
    protected void drawData(Canvas canvas) {
        float phase = s.getPhaseY();
        float half = b.j / 2f;
        RectF content = viewPortHandler.content;
        for (o2.b_2 set : b.i) {
            if (set == null || !set.n) {
                continue;
            }
            w2.f_2 transformer = transformerFor(set.d);
            for (int index = 0; index < set.entries.size(); index++) {
                BarEntry entry = set.entries.get(index);
                float left = transformer.pixelX(entry.getX() - half);
                float right = transformer.pixelX(entry.getX() + half);
                if (right < content.left || left > content.right) {
                    continue;
                }
                if (drawBarShadow) {
                    // The shadow is always the light grey set in init, whereas the library takes
                    // each data set's own shadow colour, which only defaults to that grey.
                    canvas.drawRect(left, content.top, right, content.bottom, shadowPaint);
                }
                if (entry.e != null && entry.f != null) {
                    for (int k = 0; k < entry.f.length; k++) {
                        q2.e_2 range = entry.f[k];
                        barPaint.setColor(set.colorAt(k));
                        drawBar(canvas, transformer, left, right, range.a * phase, range.b * phase);
                    }
                } else {
                    barPaint.setColor(set.colorAt(index));
                    drawBar(canvas, transformer, left, right, 0f, entry.a() * phase);
                }
                // Unlike MPAndroidChart, which compares the whole data's entry count with the
                // maximum (times the zoom) and puts a negative bar's value below its end, this
                // compares each set's own count and always puts the label above the zero line or
                // the bar's top.
                if (set.j && set.entries.size() < maxVisibleValueCount) {
                    float top = transformer.pixelY(Math.max(0f, entry.a() * phase));
                    canvas.drawText(new p2.c().b(entry.a()), (left + right) / 2f, top - w2.g_2.c(3f), valuePaint);
                }
            }
        }
    }

    private void drawBar(Canvas canvas, w2.f_2 transformer, float left, float right, float from, float to) {
        float top = transformer.pixelY(Math.max(from, to));
        float bottom = transformer.pixelY(Math.min(from, to));
        RectF content = viewPortHandler.content;
        canvas.drawRect(left, Math.max(top, content.top), right, Math.min(bottom, content.bottom), barPaint);
    }

    @Override
    protected float[] pointOf(int dataSetIndex, float xValue, Entry[] found) {
        o2.b_2 set = b.c(dataSetIndex);
        if (set == null) {
            return null;
        }
        BarEntry entry = closest(set.entries, xValue);
        if (entry == null) {
            return null;
        }
        found[0] = entry;
        w2.f_2 transformer = transformerFor(set.d);
        float top = entry.e != null ? entry.h : entry.a();
        return new float[]{transformer.pixelX(entry.getX()), transformer.pixelY(top * s.getPhaseY())};
    }
}
