/*
 * Builds the three range labels for a battery chart view from that view's resources, always in the
 * order one minute, one hour, then twenty-four hours.
 */
package app.battery.chart;

import clean.master.antivirus.battery.ora.R;

import java.util.ArrayList;

import ora.lib.battery.ui.view.BatteryChartCompositeView;

public final class TimeRangeLabels extends ArrayList<String> {
    public TimeRangeLabels(BatteryChartCompositeView batteryChartCompositeView) {
        add(batteryChartCompositeView.getResources().getString(R.string.one_min));
        add(batteryChartCompositeView.getResources().getString(R.string.one_hour));
        add(batteryChartCompositeView.getResources().getString(R.string.twenty_four_hours));
    }
}
