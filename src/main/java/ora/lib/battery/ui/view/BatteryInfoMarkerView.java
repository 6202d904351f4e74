/*
 * Shows a chart marker with the highlighted entry's value and can pin the marker beside the
 * extreme points of the first data set. updateContent formats the value to one decimal, appending
 * the unit string from the delegate when one is set. getDrawingOffset uses the same delegate, cast
 * to the chart container, to compare the entry against that container's stored extremes.
 */
package ora.lib.battery.ui.view;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.data.Entry;

import chart.ChartMarkerView;
import clean.master.antivirus.battery.ora.R;

import q2.c;

import point.ChartPoint;

public final class BatteryInfoMarkerView extends ChartMarkerView {
    public Entry entry;
    public UnitProvider delegate;
    public TextView valueView;

    public BatteryInfoMarkerView(Context context) {
        super(context, R.layout.view_battery_info_marker);
    }

    @Override
    public final void updateContent(Entry entry, c highlight) {
        this.entry = entry;
        float lastVal = entry.a();
        String str;
        if (delegate != null) {
            // String.format uses the default locale, so the decimal separator can vary; for
            // example 3.84 with unit "V" gives "3.8 V".
            str =String.format("%.1f %s", lastVal, delegate.getUnitString());
        } else {
            str = String.format("%.1f", lastVal);
        }
        valueView.setText(str);
        super.updateContent(entry, highlight);
    }

    public Entry getAssociatedEntry() {
        return entry;
    }

    public void setDelegate(UnitProvider delegate) {
        this.delegate = delegate;
    }

    @Override
    public final ChartPoint getDrawingOffset(float posX, float posY) {
        // Without a delegate the base class offset is used unchanged.
        if (delegate == null) {
            return super.getDrawingOffset(posX, posY);
        } else {
            // custom the offset of markView
            BatteryInfoChartContainerView container = (BatteryInfoChartContainerView) delegate;
            // The delegate must be a BatteryInfoChartContainerView here, or the cast fails; a
            // negative width places the marker to the left of the point.
            float offsetX = (float) (-getWidth());
            float value = getAssociatedEntry().a();
            float maxValue = container.chart.getLineData().c(0).b();
            float minValue = container.chart.getLineData().c(0).j();
            float offsetY;
            // At the value held as maxValue the marker is lifted by its own height so it sits
            // above the point; at minValue it stays at zero and hangs below.
            if (value == maxValue) {
                offsetY = -getHeight();
            } else {
                if (value != minValue) {
                    // Any other value is rejected, so only entries matching one of the two
                    // compared values may carry this marker.
                    throw new IllegalArgumentException("the marker view doesn't represent maximum nor minimum" + value);
                }
                offsetY = 0.0F;
            }
            // The offset is written into the inherited field before super runs, so the base
            // calculation starts from these numbers.
            ChartPoint offset = this.offset;
            offset.x = offsetX;
            offset.y = offsetY;
            return super.getDrawingOffset(posX, posY);
        }
    }

    public interface UnitProvider {
        String getUnitString();
    }
}
