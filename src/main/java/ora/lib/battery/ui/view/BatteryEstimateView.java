/*
 * Estimate card that inflates view_battery_estimate into this LinearLayout and keeps references to
 * its time, detail and charge-detail views. updateChargingState switches the detail text between
 * the charging and not-charging tips. It shows the charge-details block, with the power source,
 * only while charging.
 */
package ora.lib.battery.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import clean.master.antivirus.battery.ora.R;

import logging.Logger2;

public class BatteryEstimateView extends LinearLayout {

    public final TextView hourView;
    public final TextView minuteView;
    public final TextView detailsView;
    public final TextView chargingSpeedView;
    public final TextView powerSourceView;
    public final TextView chargingTypeView;
    public final TextView chargingFaultView;
    public final View chargeDetailsLayout;

    static {
        // Reads the logger's tag so the logger class gets initialized.
        String tag = Logger2.appTag;
    }

    public BatteryEstimateView(Context context,
        @Nullable AttributeSet arrts) {
        super(context, arrts, 0);
        View view = LayoutInflater.from(context).inflate(R.layout.view_battery_estimate, this);
        hourView = view.findViewById(R.id.tv_time_hour);
        minuteView = view.findViewById(R.id.tv_time_minute);
        detailsView = view.findViewById(R.id.tv_details);
        chargeDetailsLayout = view.findViewById(R.id.ll_charge_details);
        chargingSpeedView = view.findViewById(R.id.tv_charging_speed);
        powerSourceView = view.findViewById(R.id.tv_power_source);
        chargingTypeView = view.findViewById(R.id.tv_charging_type);
        chargingFaultView = view.findViewById(R.id.tv_charging_fault);
    }

    /**
     * When not charging, powerSourceView keeps its previous text and is only hidden with its
     * parent block. A later charging call overwrites that text before the block is shown again.
     */
    public final void updateChargingState(String power, boolean isCharging) {
        String details;
        if (isCharging) {
            details = getResources().getString(R.string.text_tip_charging);
            // Visibility is set only when it differs, which avoids a redundant setVisibility on
            // repeated calls.
            if (chargeDetailsLayout.getVisibility() != VISIBLE) {
                chargeDetailsLayout.setVisibility(VISIBLE);
            }
            powerSourceView.setText(power);
        } else {
            details = getResources().getString(R.string.text_tip_not_charging);
            if (chargeDetailsLayout.getVisibility() != GONE) {
                chargeDetailsLayout.setVisibility(GONE);
            }
        }
        detailsView.setText(details);
    }
}
