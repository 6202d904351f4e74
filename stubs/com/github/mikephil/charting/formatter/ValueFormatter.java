// Stand-in for MPAndroidChart's com.github.mikephil.charting.formatter.ValueFormatter (the library is
// not on Maven Central): the member the app's formatters override. The base turns a value into its
// plain decimal text, as the library's default does.
package com.github.mikephil.charting.formatter;

import java.text.DecimalFormat;

// The app's obfuscated axis formatter type p2.c (AxisBase.f) is this class: b(value) is the label.
public abstract class ValueFormatter extends p2.c {
    private final DecimalFormat defaultFormat = new DecimalFormat("###,###,##0.0");

    public String getFormattedValue(float value) {
        return defaultFormat.format(value);
    }

    @Override
    public String b(float value) {
        return getFormattedValue(value);
    }
}
