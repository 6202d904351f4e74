/*
 * Builds the three localized time-range labels in a fixed order: this month at index 0, thirty
 * days at 1 and twenty-four hours at 2.
 */
package networktraffic;

import clean.master.antivirus.battery.ora.R;

import java.util.ArrayList;

import ora.lib.networktraffic.ui.activity.NetworkTrafficMainActivity;

public final class TimeRangeList extends ArrayList<String> {
    public TimeRangeList(NetworkTrafficMainActivity ctx) {
        super();

        this.add(ctx.getResources().getString(R.string.this_month));
        this.add(ctx.getResources().getString(R.string.thirty_days));
        this.add(ctx.getResources().getString(R.string.twenty_four_hours));
    }
}
