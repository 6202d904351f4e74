/*
 * Runs every second beside BatteryInfoTask. It reads the temperature from the sticky battery
 * broadcast, in tenths of a degree Celsius, and converts it to Fahrenheit unless the unit setting
 * is 1. A positive result posts a TemperatureUpdateEvent that carries no value, so subscribers
 * learn only that a reading exists. A missing broadcast or reading posts nothing.
 */
package battery;

import android.content.Intent;

import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import temperature.TemperatureUpdateEvent;
import app.core2.ScanTimeUtil;

public final class TemperatureTask extends TimerTask
{
    public TemperatureTask (BatteryMonitor monitor)
    {
        this.monitor = monitor;
    }

    public final BatteryMonitor monitor;

    @Override
    public final void run()
    {
        BatteryMonitor monitor = this.monitor;
        int unitType = ScanTimeUtil.getTemperatureUnit (monitor.context);
        Intent intent = monitor.getBatteryIntent();
        float temperature = -1.0f;
        if (intent != null) {
            int intExtra = intent.getIntExtra("temperature", -1);
            if (intExtra > 0) {
                temperature = ((float) intExtra) / 10.0f;
                if (unitType != 1) {
                    temperature = (temperature * 1.8f) + 32.0f;
                }
            }
        }
        if (temperature > 0.0f) {
            EventBus.getDefault().post (new TemperatureUpdateEvent ());
        }
    }
}
