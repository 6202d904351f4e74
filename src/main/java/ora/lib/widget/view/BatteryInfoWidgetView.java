/*
 * Inflates the battery info widget layout straight into this frame. It keeps five changeable views
 * as public fields for callers to fill: the label and time texts, the current text, the battery
 * image and the chart.
 */
package ora.lib.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import clean.master.antivirus.battery.ora.R;

/**
 * In-app preview of the battery info widget, built from the widget's own layout.
 */
public class BatteryInfoWidgetView extends FrameLayout {
    public final TextView tvTip;
    public final TextView tvTime;
    public final TextView tvCurrent;
    public final ImageView ivBattery;
    public final ImageView ivChart;

    public BatteryInfoWidgetView(Context context) {
        this(context, null);
    }

    public BatteryInfoWidgetView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.keep_widget_battery_info, this, true);
        // The fields use the widget layout's ids, e.g. tv_realtime_ma for the current, the same id
        // the battery current preview uses.
        tvTip = findViewById(R.id.tv_battery_label);
        tvTime = findViewById(R.id.tv_battery_time);
        tvCurrent = findViewById(R.id.tv_realtime_ma);
        ivBattery = findViewById(R.id.iv_battery);
        ivChart = findViewById(R.id.iv_current);
    }
}
