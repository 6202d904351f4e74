/*
 * Runs once a second on the monitor's timer and takes one battery sample. It reads the
 * instantaneous current from BatteryManager, and the voltage and temperature from the sticky
 * battery broadcast. It normalizes their units, posts the sample to a runnable on the monitor's
 * main-thread handler, and posts it on the event bus as a BatteryInfoEvent. Any exception is sent
 * to the crash reporter instead of escaping, which keeps the Timer thread alive for later ticks.
 */
package battery;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BatteryManager;

import java.util.TimerTask;

import batteryinfo.BatteryInfoEvent;
import batteryinfo.BatterySample;
import logging.CrashReporter;
import logging.Logger2;
import app.permission2.DispatchRunnable;
import org.greenrobot.eventbus.EventBus;
import app.core2.ScanTimeUtil;

public final class BatteryInfoTask extends TimerTask
{
    public BatteryInfoTask (BatteryMonitor monitor)
    {
        this.monitor = monitor;
    }

    public final BatteryMonitor monitor;

    @Override
    public final void run()
    {
        float current;
        BatteryMonitor monitor = this.monitor;
        try
        {
            BatteryManager batteryManager = monitor.batteryManager;
            Context context = monitor.context;
            // Property 2 is BatteryManager.BATTERY_PROPERTY_CURRENT_NOW.
            int intProperty = batteryManager.getIntProperty(2);
            current = intProperty;
            // Large readings are scaled down by 1000
            if (Math.abs(current) >= 10000.0f) {
                // For example, a reading of -450000 becomes -450.0, while -4500 is kept as is.
                current /= 1000.0f;
            }
            Intent intent = monitor.getBatteryIntent();
            if (intent == null) {
                return;
            }
            int voltageExtra = intent.getIntExtra("voltage", -1);
            int voltage = voltageExtra;
            // Small readings are scaled up by 1000
            if (Math.abs(voltageExtra) < 10) {
                // For example, a voltage of 4 becomes 4000, while 4200 is kept.
                voltage *= 1000;
            }
            float temperature = -1f;
            int intExtra = intent.getIntExtra("temperature", -1);
            int unitType = ScanTimeUtil.getTemperatureUnit(context);
            // The broadcast gives tenths of a degree Celsius, so 315 becomes 31.5. Any unit
            // setting other than 1 converts this to Fahrenheit, giving 88.7. A missing or
            // non-positive reading leaves -1.
            if (intExtra > 0) {
                temperature = ((float) intExtra) / 10.0f;
                if (unitType != 1) {
                    temperature = (temperature * 1.8f) + 32.0f;
                }
            }
            BatterySample sample = new BatterySample(current, temperature, voltage);
            monitor.handler.post (new DispatchRunnable (4, this, sample));
            SharedPreferences sharedPreferences = context.getSharedPreferences("battery_info", 0);
            // Raw readings are logged only when "log_monitor_info" is set in the "battery_info"
            // preferences.
            boolean useData = sharedPreferences == null ? false : sharedPreferences.getBoolean("log_monitor_info", false);
            if (useData) {
                Logger2 logger = BatteryMonitor.LOG;
                logger.debug("currentNow = " + intProperty);
                logger.debug("voltage = " + voltageExtra);
                logger.debug("temperature = " + intExtra);
            }
            EventBus.getDefault().post (new BatteryInfoEvent (sample));
        } catch (Exception ex) {
            CrashReporter.getInstance().report(new RuntimeException("mBatteryInfoTimer: " + ex));
        }
    }
}
