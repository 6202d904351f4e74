// Stand-in for MPAndroidChart, com.github.mikephil.charting.charts.BarLineChartBase: a chart with an
// x axis and left and right y axes. It lays out the data area inside the axis labels, draws the grid,
// limit lines, axis lines and labels, asks the subclass to draw the data (bars or lines), then marks
// the highlighted points (with the marker view when one is set). Fields as the app uses them: b the
// data, s the animator, x whether the layout is up to date, y the highlighted points, m the touch
// state (m.b the last highlighted point). There is no pinch zoom or drag in the stand-in.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.data.Entry;

import java.util.List;

import chart.ChartMarkerView;

public abstract class BarLineChartBase<T extends o2.g_2<?>> extends View {
    public T b;
    public final k2.a_2 s = new k2.a_2(animation -> postInvalidateOnAnimation());
    public boolean x;
    public q2.c[] y;
    public final TouchState m = new TouchState();

    protected final w2.h_2 viewPortHandler = new w2.h_2();
    protected final w2.f_2 leftTransformer = new w2.f_2(viewPortHandler);
    protected final w2.f_2 rightTransformer = new w2.f_2(viewPortHandler);
    protected final n2.i_2 xAxis = new n2.i_2();
    protected final n2.j_2 axisLeft = new n2.j_2(n2.j_2.a_2.LEFT);
    protected final n2.j_2 axisRight = new n2.j_2(n2.j_2.a_2.RIGHT);
    protected v2.j_2 rendererLeftYAxis = new v2.j_2(viewPortHandler, axisLeft, leftTransformer);
    protected v2.j_2 rendererRightYAxis = new v2.j_2(viewPortHandler, axisRight, rightTransformer);
    /**
     * The description and legend only hold the app's settings here, because onDraw never draws
     * either of them, whereas the library draws both.
     */
    private final n2.c_2 description = new n2.c_2();
    private final n2.e_2 legend = new n2.e_2();
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint();
    protected final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean touchEnabled = true;
    private boolean drawGridBackground;
    protected int maxVisibleValueCount = 100;
    private ChartMarkerView marker;
    protected float xMin;
    protected float xMax;

    public BarLineChartBase(Context context) {
        this(context, null);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        gridPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setColor(Color.rgb(240, 240, 240));
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setTextSize(w2.g_2.c(9f));
        valuePaint.setColor(Color.rgb(63, 63, 63));
    }

    public void setData(T data) {
        b = data;
        x = false;
        y = null;
        if (data != null) {
            data.a();
        }
        invalidate();
    }

    /** Works the data's bounds out again after its entries changed (notifyDataSetChanged). */
    public void k() {
        if (b != null) {
            b.a();
        }
        x = false;
    }

    public n2.i_2 getXAxis() {
        return xAxis;
    }

    public n2.j_2 getAxisLeft() {
        return axisLeft;
    }

    public n2.j_2 getAxisRight() {
        return axisRight;
    }

    public n2.c_2 getDescription() {
        return description;
    }

    public n2.e_2 getLegend() {
        return legend;
    }

    public w2.h_2 getViewPortHandler() {
        return viewPortHandler;
    }

    public v2.j_2 getRendererRightYAxis() {
        return rendererRightYAxis;
    }

    public void setRendererRightYAxis(v2.j_2 renderer) {
        rendererRightYAxis = renderer;
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    /** The stand-in has no pinch zoom, so there is nothing to turn on or off. */
    public void setScaleEnabled(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
        drawGridBackground = enabled;
    }

    public void setMaxVisibleValueCount(int count) {
        maxVisibleValueCount = count;
    }

    public void setMarker(ChartMarkerView marker) {
        this.marker = marker;
    }

    /** Highlights one point, or none for null. */
    public void i(q2.c highlight) {
        y = highlight == null ? null : new q2.c[]{highlight};
        setLastHighlighted(y);
        invalidate();
    }

    public void setLastHighlighted(q2.c[] highlights) {
        m.b = highlights == null || highlights.length == 0 ? null : highlights[0];
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches go only to View's own handling, so a tap never highlights a point the way the
        // library's chart touch listener does.
        return touchEnabled && super.onTouchEvent(event);
    }

    /** The x range the data is drawn over (bar charts widen it to fit whole bars). */
    protected float[] xRange() {
        float min = b.d;
        float max = b.c;
        // Here an x range of zero width is widened by half a unit on each side, whereas the
        // library's axis widens it by one on each side.
        if (max <= min) {
            min -= 0.5f;
            max += 0.5f;
        }
        return new float[]{min, max};
    }

    /** The extra room left above the data, as a share of the y range. */
    protected float spaceTop() {
        return 0.1f;
    }

    protected w2.f_2 transformerFor(n2.j_2.a_2 side) {
        return side == n2.j_2.a_2.RIGHT ? rightTransformer : leftTransformer;
    }

    protected abstract void drawData(Canvas canvas);

    /** The pixel position of an entry of data set index, or null when it is not in the data. */
    protected abstract float[] pointOf(int dataSetIndex, float xValue, Entry[] found);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (b == null || b.d() == 0 || b.c < b.d) {
            labelPaint.setColor(Color.rgb(247, 189, 51));
            labelPaint.setTextSize(w2.g_2.c(12f));
            labelPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, labelPaint);
            return;
        }
        float[] xr = xRange();
        xMin = xr[0];
        xMax = xr[1];
        boolean hasLeft = b.e >= b.f;
        boolean hasRight = b.g >= b.h;
        float[] leftRange = axisLeft.range(hasLeft ? b.f : b.h, hasLeft ? b.e : b.g, spaceTop());
        float[] rightRange = axisRight.range(hasRight ? b.h : b.f, hasRight ? b.g : b.e, spaceTop());
        float[] leftLabels = axisLeft.labelValues(leftRange[0], leftRange[1]);
        float[] rightLabels = axisRight.labelValues(rightRange[0], rightRange[1]);
        float[] xLabels = xAxis.labelValues(xMin, xMax);

        float gap = w2.g_2.c(4f);
        float left = getPaddingLeft() + gap + labelWidth(axisLeft, leftLabels);
        float right = getPaddingRight() + gap + labelWidth(axisRight, rightLabels);
        boolean xTop = xAxis.G == n2.i_2.a_2.TOP || xAxis.G == n2.i_2.a_2.BOTH_SIDED;
        boolean xBottom = xAxis.G == n2.i_2.a_2.BOTTOM || xAxis.G == n2.i_2.a_2.BOTH_SIDED;
        float xLabelHeight = xAxis.a ? xAxis.d + gap * 2 : gap;
        float top = getPaddingTop() + (xTop ? xLabelHeight : gap);
        float bottom = getPaddingBottom() + (xBottom ? xLabelHeight : gap);
        viewPortHandler.setChartDimens(getWidth(), getHeight());
        viewPortHandler.restrainViewPort(left, top, right, bottom);
        leftTransformer.prepareMatrixValuePx(xMin, xMax - xMin, leftRange[0], leftRange[1] - leftRange[0]);
        rightTransformer.prepareMatrixValuePx(xMin, xMax - xMin, rightRange[0], rightRange[1] - rightRange[0]);
        rendererLeftYAxis.setValues(leftLabels);
        rendererRightYAxis.setValues(rightLabels);
        x = true;

        RectF content = viewPortHandler.content;
        if (drawGridBackground) {
            canvas.drawRect(content, backgroundPaint);
        }
        drawXGrid(canvas, xLabels);
        rendererLeftYAxis.l(canvas);
        rendererRightYAxis.l(canvas);
        drawData(canvas);
        rendererLeftYAxis.m(canvas);
        rendererRightYAxis.m(canvas);
        drawXAxisLine(canvas, xTop, xBottom);
        // The marker is drawn here, before the y and x labels, so the labels can paint over it,
        // whereas the library draws markers last of all.
        drawHighlights(canvas);
        rendererLeftYAxis.j(canvas, leftLabels);
        rendererRightYAxis.j(canvas, rightLabels);
        drawXLabels(canvas, xLabels, xTop, xBottom);
    }

    private float labelWidth(n2.j_2 axis, float[] values) {
        if (!axis.a) {
            return 0f;
        }
        labelPaint.setTextSize(axis.d);
        float width = 0f;
        for (float value : values) {
            width = Math.max(width, labelPaint.measureText(axis.f.b(value)));
        }
        return width + w2.g_2.c(4f);
    }

    private void drawXGrid(Canvas canvas, float[] values) {
        if (!xAxis.a || !xAxis.r) {
            return;
        }
        gridPaint.setColor(xAxis.g);
        gridPaint.setStrokeWidth(xAxis.h);
        gridPaint.setPathEffect(xAxis.v);
        RectF content = viewPortHandler.content;
        for (float value : values) {
            float px = leftTransformer.pixelX(value);
            canvas.drawLine(px, content.top, px, content.bottom, gridPaint);
        }
    }

    private void drawXAxisLine(Canvas canvas, boolean top, boolean bottom) {
        if (!xAxis.a || !xAxis.s) {
            return;
        }
        gridPaint.setColor(xAxis.i);
        gridPaint.setStrokeWidth(xAxis.h);
        gridPaint.setPathEffect(xAxis.u);
        RectF content = viewPortHandler.content;
        if (top) {
            canvas.drawLine(content.left, content.top, content.right, content.top, gridPaint);
        }
        if (bottom) {
            canvas.drawLine(content.left, content.bottom, content.right, content.bottom, gridPaint);
        }
    }

    private void drawXLabels(Canvas canvas, float[] values, boolean top, boolean bottom) {
        if (!xAxis.a) {
            return;
        }
        labelPaint.setColor(xAxis.e);
        labelPaint.setTextSize(xAxis.d);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        RectF content = viewPortHandler.content;
        float gap = w2.g_2.c(4f);
        for (float value : values) {
            String label = xAxis.f.b(value);
            if (label == null || label.isEmpty()) {
                continue;
            }
            float px = leftTransformer.pixelX(value);
            if (bottom) {
                canvas.drawText(label, px, content.bottom + gap + xAxis.d, labelPaint);
            }
            if (top) {
                canvas.drawText(label, px, content.top - gap, labelPaint);
            }
        }
    }

    private void drawHighlights(Canvas canvas) {
        q2.c[] highlights = y;
        if (highlights == null) {
            return;
        }
        for (q2.c highlight : highlights) {
            if (highlight == null) {
                continue;
            }
            Entry[] found = new Entry[1];
            float[] point = pointOf(highlight.b, highlight.a, found);
            if (point == null || found[0] == null) {
                continue;
            }
            drawHighlightLines(canvas, highlight.b, point);
            if (marker != null) {
                marker.updateContent(found[0], highlight);
                marker.drawAt(canvas, point[0], point[1]);
            }
        }
    }

    /** Draws the lines that cross at a highlighted point (line charts do). */
    protected void drawHighlightLines(Canvas canvas, int dataSetIndex, float[] point) {
    }

    /** The entry of entries closest to x, or null for an empty list. */
    protected static <E extends Entry> E closest(List<E> entries, float xValue) {
        E best = null;
        for (E entry : entries) {
            if (best == null || Math.abs(entry.getX() - xValue) < Math.abs(best.getX() - xValue)) {
                best = entry;
            }
        }
        return best;
    }

    /** The touch state: b is the point last highlighted. */
    public static final class TouchState {
        public q2.c b;
    }
}
