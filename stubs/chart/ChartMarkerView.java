// Stand-in for MPAndroidChart's MarkerView (in package chart, as the app names it): a view drawn on
// the chart next to each highlighted point. updateContent is told the entry before each draw;
// getDrawingOffset says where the view sits relative to the point (the offset field, (0, 0) unless a
// subclass sets it), moved as needed to stay inside the chart.
package chart;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.Entry;

import point.ChartPoint;

public class ChartMarkerView extends RelativeLayout {
    private BarLineChartBase<?> chartView;
    public final ChartPoint offset = new ChartPoint(0f, 0f);

    public ChartMarkerView(Context context) {
        super(context);
    }

    public ChartMarkerView(Context context, int layoutResource) {
        super(context);
        View inflated = LayoutInflater.from(context).inflate(layoutResource, this);
        inflated.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setChartView(BarLineChartBase<?> chart) {
        this.chartView = chart;
    }

    public void updateContent(Entry entry, q2.c highlight) {
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    public ChartPoint getDrawingOffset(float posX, float posY) {
        return offset;
    }

    /** Draws the marker for the point at (posX, posY), kept inside the chart it is set on. */
    public void drawAt(Canvas canvas, float posX, float posY) {
        ChartPoint offset = getDrawingOffset(posX, posY);
        float left = posX + offset.x;
        float top = posY + offset.y;
        // Both clamps here need a chart view, so with none set the marker may pass any edge,
        // whereas MPAndroidChart's MarkerView still keeps it from passing the left and top.
        if (chartView != null) {
            left = Math.max(0f, Math.min(left, chartView.getWidth() - getWidth()));
            top = Math.max(0f, Math.min(top, chartView.getHeight() - getHeight()));
        }
        int saveId = canvas.save();
        canvas.translate(left, top);
        draw(canvas);
        canvas.restoreToCount(saveId);
    }
}
