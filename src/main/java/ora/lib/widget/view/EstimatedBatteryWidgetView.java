/*
 * Inflates the estimated battery widget layout straight into this frame and exposes its label
 * text, time text and percent image as public fields for callers to fill.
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
 * In-app preview of the estimated battery widget, built from the widget's own layout.
 */
public class EstimatedBatteryWidgetView extends FrameLayout {
    public final TextView tvTip;
    public final TextView tvTime;
    public final ImageView ivPercent;

    public EstimatedBatteryWidgetView(Context context) {
        this(context, null);
    }

    public EstimatedBatteryWidgetView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true makes the layout a child of this frame, so findViewById below searches
        // it.
        LayoutInflater.from(context).inflate(R.layout.keep_widget_estimated_battery, this, true);
        tvTip = findViewById(R.id.tv_battery_label);
        tvTime = findViewById(R.id.tv_battery_time);
        ivPercent = findViewById(R.id.iv_percent);
    }
}
