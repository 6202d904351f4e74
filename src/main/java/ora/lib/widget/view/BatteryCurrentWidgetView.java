/*
 * Inflates the battery current widget layout straight into this frame and keeps the current text
 * and chart image as public fields for callers to fill.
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
 * In-app preview of the battery current widget, built from the widget's own layout.
 */
public class BatteryCurrentWidgetView extends FrameLayout {
    public final TextView tvCurrent;
    public final ImageView ivChart;

    public BatteryCurrentWidgetView(Context context) {
        this(context, null);
    }

    public BatteryCurrentWidgetView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The layout is attached to this view, so the lookups below find the widget layout's own
        // ids.
        LayoutInflater.from(context).inflate(R.layout.keep_battery_current_widget, this, true);
        tvCurrent = findViewById(R.id.tv_realtime_ma);
        ivChart = findViewById(R.id.iv_current);
    }
}
