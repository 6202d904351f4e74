/*
 * Chart axis formatter that shows the label at the position given by the axis value, or the number
 * itself when no label exists there.
 */
package ora.chart.ui;

import java.util.ArrayList;
import java.util.List;


public final class StringListAxisFormatter extends p2.c {
    public final List<String> labels;

    public StringListAxisFormatter(ArrayList<String> labels) {
        this.labels = labels;
    }

    @Override
    public final String b(float number) {
        // The value is truncated toward zero, so 2.7 picks labels[2] and -0.5 picks labels[0]; 5.0
        // with four labels prints as "5.0".
        int index = (int)number;
        if (index >= 0 && index < this.labels.size()) {
            return this.labels.get(index);
        }
        return "" + number;
    }
}
