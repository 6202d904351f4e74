/*
 * Each method updates one part of the battery screen. Both estimated-time calls take a duration in
 * milliseconds; showBatteryStatus passes a whole BatterySample at once.
 */
package contract;

import batteryinfo.BatterySample;
import mvpview.BaseView;

/**
 * The battery info screen as its presenter drives it.
 */
public interface BatteryInfoMainView extends BaseView {
    void showVoltage(int batteryVoltage);

    void showHealthState(int healthState);

    void showBatteryPercent(float percent);

    void showChargingState(String remainingTime, boolean isCharging);

    void showVoltageHealth(String voltageHealth);

    void showEstimatedTime(long millis);

    void refreshEstimatedTime(long millis);

    void showBatteryStatus(BatterySample info);
}
