// Stand-in for MPAndroidChart's com.github.mikephil.charting.formatter.ValueFormatter (the library is
// not on Maven Central): the member the app's formatters override. The base turns a value into its
// plain decimal text, as the library's default does.
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

public abstract class ValueFormatter {
    private final DecimalFormat defaultFormat = new DecimalFormat("###,###,##0.0");

    public String getFormattedValue(float value) {
        return defaultFormat.format(value);
    }
}
