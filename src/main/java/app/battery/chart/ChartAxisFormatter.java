/*
 * Turns a chart x position into an axis label that counts back from the newest sample. The chart
 * view's recordType picks the unit: 0 gives seconds, 1 gives minutes, 2 gives hours, and any other
 * type gives a plain number.
 */
package app.battery.chart;

import battery.BatteryHistory;


import ora.lib.battery.ui.view.BatteryInfoChartContainerView;

public final class ChartAxisFormatter extends p2.c {
    public final BatteryInfoChartContainerView chartView;

    public ChartAxisFormatter(BatteryInfoChartContainerView batteryInfoChartContainerView) {
        this.chartView = batteryInfoChartContainerView;
    }

    @Override
    public final String b(float f) {
        BatteryHistory.getInstance().getClass();
        int i = this.chartView.recordType;
        int i2 = (int) f;
        // Labels count down from the newest point: 61 points for seconds and minutes, 25 for hours
        int i3 = (i == 0 || i == 1) ? 61 : i != 2 ? 0 : 25;
        // Index 0 on the minute chart gives 61 - 0 - 1 = 60, shown as "60min", and index 60 gives
        // "0min". An unknown type uses 0 points, so index 5 shows "-6".
        int i4 = (i3 - i2) - 1;
        return i != 0 ? i != 1 ? i != 2 ? String.valueOf(i4) : String.format("%dh", Integer.valueOf(i4)) : String.format("%dmin", Integer.valueOf(i4)) : String.format("%ds", Integer.valueOf(i4));
    }
}
