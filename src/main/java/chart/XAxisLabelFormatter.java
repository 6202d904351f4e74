/*
 * Turns an x value into a label by truncating it to an index into the list it was given; the list
 * is held, not copied, so later changes to it show up.
 */
package chart;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

/**
 * X axis labels of the traffic chart: the bar at x = i gets labels[i]; positions without a label
 * show nothing.
 */
public final class XAxisLabelFormatter extends ValueFormatter {
    public final List<String> labels;

    public XAxisLabelFormatter(List<String> labels) {
        this.labels = labels;
    }

    @Override
    public String getFormattedValue(float value) {
        // The cast truncates toward zero, so 2.9 reads labels[2] and -0.5 reads index 0.
        int index = (int) value;
        if (index < 0 || index >= labels.size()) {
            return "";
        }
        return labels.get(index);
    }
}
