// Stand-in for MPAndroidChart, com.github.mikephil.charting.charts.LineChart: draws each visible
// LineDataSet as a line through its entries (straight, stepped, or smoothed for the bezier modes),
// filled below with the set's drawable when fill is on, with circles at the points when circles are
// on, and the entries' icons when icons are on. Highlighted points get the set's highlight lines.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

public class LineChart extends BarLineChartBase<o2.i_2> {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChart(Context context) {
        super(context);
        init();
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        circlePaint.setStyle(Paint.Style.FILL);
        fillPaint.setStyle(Paint.Style.FILL);
        highlightPaint.setStyle(Paint.Style.STROKE);
        highlightPaint.setStrokeWidth(w2.g_2.c(0.5f));
        highlightPaint.setColor(Color.rgb(255, 187, 115));
    }

    public o2.i_2 getLineData() {
        return b;
    }

    @Override
    protected void drawData(Canvas canvas) {
        float phase = s.getPhaseY();
        RectF content = viewPortHandler.content;
        for (s2.e_2 item : b.i) {
            if (!(item instanceof o2.j_2)) {
                continue;
            }
            o2.j_2 set = (o2.j_2) item;
            List<Entry> entries = set.entries;
            if (!set.n || entries.isEmpty()) {
                continue;
            }
            w2.f_2 transformer = transformerFor(set.d);
            float[] xs = new float[entries.size()];
            float[] ys = new float[entries.size()];
            for (int k = 0; k < xs.length; k++) {
                xs[k] = transformer.pixelX(entries.get(k).getX());
                ys[k] = transformer.pixelY(entries.get(k).a() * phase);
            }
            Path line = new Path();
            line.moveTo(xs[0], ys[0]);
            for (int k = 1; k < xs.length; k++) {
                switch (set.C) {
                    case STEPPED:
                        line.lineTo(xs[k], ys[k - 1]);
                        line.lineTo(xs[k], ys[k]);
                        break;
                    case CUBIC_BEZIER:
                    case HORIZONTAL_BEZIER: {
                        float mid = xs[k - 1] + (xs[k] - xs[k - 1]) / 2f;
                        // Both bezier modes use the same control points at the middle x of each
                        // segment, whereas the library does this only for HORIZONTAL_BEZIER and
                        // shapes CUBIC_BEZIER by the set's cubic intensity.
                        line.cubicTo(mid, ys[k - 1], mid, ys[k], xs[k], ys[k]);
                        break;
                    }
                    default:
                        line.lineTo(xs[k], ys[k]);
                        break;
                }
            }
            canvas.save();
            canvas.clipRect(content);
            if (set.B) {
                Path fill = new Path(line);
                // The fill always runs down to the bottom of the content area, unlike the library,
                // which closes it at the fill line its fill formatter gives.
                fill.lineTo(xs[xs.length - 1], content.bottom);
                fill.lineTo(xs[0], content.bottom);
                fill.close();
                drawFill(canvas, fill, set, content);
            }
            // The whole line takes the set's first colour, whereas the library's linear mode gives
            // each segment its own colour when a set has several.
            linePaint.setColor(set.colorAt(0));
            linePaint.setStrokeWidth(w2.g_2.c(set.lineWidthDp()));
            canvas.drawPath(line, linePaint);
            canvas.restore();
            // Circles get a fixed 4 dp radius and no hole, unlike the library, which uses the
            // set's own circle radius and draws a hole by default.
            float radius = w2.g_2.c(4f);
            for (int k = 0; k < xs.length; k++) {
                if (!content.contains(xs[k], ys[k]) && !(xs[k] == content.right || ys[k] == content.bottom)) {
                    continue;
                }
                Entry entry = entries.get(k);
                if (set.J && set.D != null && !set.D.isEmpty()) {
                    circlePaint.setColor(set.D.get(k % set.D.size()));
                    canvas.drawCircle(xs[k], ys[k], radius, circlePaint);
                }
                if (set.k && entry.c != null) {
                    Drawable icon = entry.c;
                    int w = icon.getIntrinsicWidth() > 0 ? icon.getIntrinsicWidth() : (int) (radius * 2);
                    int h = icon.getIntrinsicHeight() > 0 ? icon.getIntrinsicHeight() : (int) (radius * 2);
                    icon.setBounds((int) (xs[k] - w / 2f), (int) (ys[k] - h / 2f),
                            (int) (xs[k] + w / 2f), (int) (ys[k] + h / 2f));
                    icon.draw(canvas);
                }
                if (set.j && entries.size() < maxVisibleValueCount) {
                    canvas.drawText(new p2.c().b(entry.a()), xs[k], ys[k] - radius - w2.g_2.c(2f), valuePaint);
                }
            }
        }
    }

    private void drawFill(Canvas canvas, Path fill, o2.j_2 set, RectF content) {
        canvas.save();
        canvas.clipPath(fill);
        if (set.y != null) {
            set.y.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
            set.y.draw(canvas);
        } else {
            fillPaint.setColor(set.colorAt(0));
            fillPaint.setAlpha(85);
            canvas.drawPath(fill, fillPaint);
        }
        canvas.restore();
    }

    @Override
    protected float[] pointOf(int dataSetIndex, float xValue, Entry[] found) {
        s2.e_2 item = b.c(dataSetIndex);
        if (!(item instanceof o2.j_2)) {
            return null;
        }
        o2.j_2 set = (o2.j_2) item;
        Entry entry = closest(set.entries, xValue);
        if (entry == null) {
            return null;
        }
        found[0] = entry;
        w2.f_2 transformer = transformerFor(set.d);
        return new float[]{transformer.pixelX(entry.getX()), transformer.pixelY(entry.a() * s.getPhaseY())};
    }

    @Override
    protected void drawHighlightLines(Canvas canvas, int dataSetIndex, float[] point) {
        s2.e_2 item = b.c(dataSetIndex);
        if (!(item instanceof o2.j_2)) {
            return;
        }
        o2.j_2 set = (o2.j_2) item;
        RectF content = viewPortHandler.content;
        if (set.u) {
            canvas.drawLine(point[0], content.top, point[0], content.bottom, highlightPaint);
        }
        if (set.v) {
            canvas.drawLine(content.left, point[1], content.right, point[1], highlightPaint);
        }
    }
}
