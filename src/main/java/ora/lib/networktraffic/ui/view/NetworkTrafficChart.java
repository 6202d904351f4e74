/*
 * Bar chart for network traffic, with a nested value formatter that renders a byte count with one
 * decimal place and a binary unit suffix.
 */
package ora.lib.networktraffic.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.util.Pair;

import com.github.mikephil.charting.charts.BarChart;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;

import java.text.DecimalFormat;

import com.github.mikephil.charting.formatter.ValueFormatter;

public class NetworkTrafficChart extends BarChart {
    public NetworkTrafficChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        DetectTouchUtils.viewOnTouch("com.github.mikephil.charting", this, event);
        return super.dispatchTouchEvent(event);
    }


    /**
     * Scales by powers of 1024: values under 1024 keep the unit B, and larger ones are divided by
     * 1024 to the power exp and take the matching letter from KMGTPE.
     */
    public static final class ByteValueFormatter extends ValueFormatter {
        public final DecimalFormat decimalFormat = new DecimalFormat("###,###,###,##0.0");

        @Override
        public final String getFormattedValue(float value) {
            // The float is truncated to whole bytes; any value below 1024, negatives included,
            // takes the B branch and never reaches the logarithm.
            long bytes = (long) value;
            Pair<Double, String> result;
            if (bytes < 1024L) {
                result = new Pair<>((double) bytes, "B");
            } else {
                // The exponent picks the unit. For example, 5,000,000 bytes gives exp 2, which is
                // about 4.8 with the prefix "MB".
                int exp = (int) (Math.log(bytes) / Math.log(1024));
                // Floating-point division keeps the fraction for the ".0" in the format. For
                // example, 1536 bytes shows as "1.5KB".
                double newValue = bytes / Math.pow(1024, exp);
                // exp is at least 1 here because bytes is at least 1024, so exp - 1 starts the
                // lookup at K.
                char pre = "KMGTPE".charAt(exp - 1);

                result = new Pair<>(newValue, pre + "B");
            }
            return decimalFormat.format(result.first) + result.second;
        }
    }
}
