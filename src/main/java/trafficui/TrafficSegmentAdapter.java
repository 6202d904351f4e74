package trafficui;

import android.content.Context;

import java.util.ArrayList;

import clean.master.antivirus.battery.ora.R;

/**
 * Labels of the traffic screen's range switch, in the loader's type order: 0 this month, 1 the
 * last 30 days, 2 today (hourly).
 */
public final class TrafficSegmentAdapter extends ArrayList<String> {
    public TrafficSegmentAdapter(Context context) {
        super(3);
        add(context.getString(R.string.network_traffic_this_month));
        add(context.getString(R.string.network_traffic_last_30_days));
        add(context.getString(R.string.today));
    }
}
