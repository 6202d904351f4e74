/*
 * Compound chart card that inflates a subject, two title/value/unit columns, a
 * BatteryInfoChartContainerView and a SegmentControl, and exposes setters for their text. Segment
 * taps come back to this view. It stores the chosen record type on the chart container, recomputes
 * the right-hand average from BatteryHistory and redraws the chart. setLineChartContent decides
 * whether the chart shows current or temperature samples.
 */
package ora.lib.battery.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import battery.BatteryHistory;

import clean.master.antivirus.battery.ora.R;

import app.battery.chart.TimeRangeLabels;

import ora.lib.networktraffic.ui.view.SegmentControl;

import logging.Logger2;

public class BatteryChartCompositeView extends LinearLayout implements SegmentControl.OnSegmentSelectedListener {

    public static final Logger2 LOG = new Logger2(BatteryChartCompositeView.class.getSimpleName());
    public final TextView leftTitleView;
    public final TextView leftValueView;
    /**
     * Owns contentType and recordType. updateRightValue reads both back from it rather than
     * keeping copies here.
     */
    public final BatteryInfoChartContainerView chartContainer;
    public final SegmentControl segmentControl;
    public final TextView subjectView;
    public final TextView leftUnitView;
    public final TextView rightTitleView;
    public final TextView rightValueView;
    public final TextView rightUnitView;

    public BatteryChartCompositeView(Context context,
        @Nullable AttributeSet arrts) {
        super(context, arrts, 0);
        // Inflating with this as root attaches the layout's views to this LinearLayout, so the
        // findViewById calls below search this view's own children.
        View view = LayoutInflater.from(context)
            .inflate(R.layout.view_battery_chart_composite, this);
        subjectView = view.findViewById(R.id.tv_subject);
        leftTitleView = view.findViewById(R.id.tv_title_1);
        leftValueView = view.findViewById(R.id.tv_value_1);
        leftUnitView = view.findViewById(R.id.tv_unit_1);
        rightTitleView = view.findViewById(R.id.tv_title_2);
        rightValueView = view.findViewById(R.id.tv_value_2);
        rightUnitView = view.findViewById(R.id.tv_unit_2);
        chartContainer = view.findViewById(R.id.v_chart_container);
        segmentControl = view.findViewById(R.id.v_segment_control);
        segmentControl.setPadding(1.0F);
        segmentControl.setBackground(
            ContextCompat.getDrawable(getContext(), R.drawable.bg_battery_segment_control));
        // Registering this view as listener routes segment taps to onSegmentSelected.
        segmentControl.setListener(this);
        // Background drawables come in normal and selected pairs for plain, first and last
        // buttons, followed by two text colors.
        SegmentControl.SegmentStyle segmentStyle = new SegmentControl.SegmentStyle(
            ContextCompat.getDrawable(getContext(), R.drawable.bg_battery_segment_btn),
            ContextCompat.getDrawable(getContext(), R.drawable.bg_battery_segment_btn_selected),
            ContextCompat.getDrawable(getContext(), R.drawable.bg_battery_segment_btn_first),
            ContextCompat
                .getDrawable(getContext(), R.drawable.bg_battery_segment_btn_first_selected),
            ContextCompat.getDrawable(getContext(), R.drawable.bg_battery_segment_btn_last),
            ContextCompat.getDrawable(getContext(), R.drawable.bg_battery_segment_btn_last_selected),
            ContextCompat.getColor(getContext(), R.color.text_light),
            ContextCompat.getColor(getContext(), R.color.text_main),
            0);
        segmentControl
            .populate(new TimeRangeLabels(this),
                segmentStyle, 1.0F);
    }

    /**
     * Record types 0, 1 and 2 select the drain, charge and recent averages, and any other value
     * throws IllegalArgumentException. The current chart reads the AverageOther fields, while the
     * temperature chart reads the AverageValue fields. A content type outside the two constants
     * leaves the right value unchanged but still redraws.
     */
    public final void updateRightValue() {
        int recordType = chartContainer.getRecordType();
        int contentType = chartContainer.getContentType();
        switch (contentType) {
            case BatteryInfoChartContainerView.CONTENT_TYPE_CURRENT:
                BatteryHistory batteryHistory = BatteryHistory.getInstance();
                float averageOther = 0;
                switch (recordType) {
                    case 0:
                        averageOther = batteryHistory.drainAverageOther;
                        break;
                    case 1:
                        averageOther = batteryHistory.chargeAverageOther;
                        break;
                    case 2:
                        averageOther = batteryHistory.recentAverageOther;
                        break;
                    default:
                        throw new IllegalArgumentException("Wrong record type");
                }
                // String.format without a locale uses the default one, so 12.34 shows as "12.3",
                // or "12,3" where the locale uses a decimal comma.
                setRightValue(String.format("%.1f", averageOther));
                break;
            case BatteryInfoChartContainerView.CONTENT_TYPE_TEMPERATURE:
                batteryHistory = BatteryHistory.getInstance();
                averageOther = 0;
                switch (recordType) {
                    case 0:
                        averageOther = batteryHistory.drainAverageValue;
                        break;
                    case 1:
                        averageOther = batteryHistory.chargeAverageValue;
                        break;
                    case 2:
                        averageOther = batteryHistory.recentAverageValue;
                        break;
                    default:
                        throw new IllegalArgumentException("Wrong record type");
                }
                setRightValue(String.format("%.1f", averageOther));
                break;
        }
        // Runs after the text update on every path that does not throw, so the chart always
        // reflects the current record and content types.
        chartContainer.updateChart();
    }

    @Override
    public final void onSegmentSelected(int index) {
        LOG.debug("onSegmentSelected " + index);
        // Indices 0 to 2 map one to one onto record types. Any other index keeps the current
        // record type but still recomputes and redraws.
        switch (index) {
            case 0:
                chartContainer.setRecordType(0);
                break;
            case 1:
                chartContainer.setRecordType(1);
                break;
            case 2:
                chartContainer.setRecordType(2);
                break;
            default:
                break;
        }
        updateRightValue();
    }

    public void setLeftTitle(String title) {
        leftTitleView.setText(title);
    }

    public void setLeftUnit(String unit) {
        leftUnitView.setText(unit);
    }

    public void setLeftValue(String value) {
        leftValueView.setText(value);
    }

    /**
     * @param contentType {@link BatteryInfoChartContainerView#CONTENT_TYPE_CURRENT} or {@link
     * BatteryInfoChartContainerView#CONTENT_TYPE_TEMPERATURE}.
     */
    public void setLineChartContent(int contentType) {
        // Set this before calling updateRightValue or updateChart, because both read the content
        // type back from the container.
        chartContainer.setContentType(contentType);
        if (contentType == BatteryInfoChartContainerView.CONTENT_TYPE_TEMPERATURE) {
            // Once hidden for temperature, the record type is frozen at its last value. Nothing
            // here makes the control visible again if the content type is later set back to
            // current.
            segmentControl.setVisibility(GONE);
        }
    }

    public void setRightTitle(String title) {
        rightTitleView.setText(title);
    }

    public void setRightUnit(String unit) {
        rightUnitView.setText(unit);
    }

    public void setRightValue(String value) {
        rightValueView.setText(value);
    }

    public void setSubject(String subject) {
        subjectView.setText(subject);
    }
}
