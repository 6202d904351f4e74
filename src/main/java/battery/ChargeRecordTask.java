/*
 * Runs every minute while charging. It records the battery percent against
 * SystemClock.elapsedRealtime, which keeps counting through deep sleep and ignores wall-clock
 * changes. It then trims the record list and recomputes the time-to-full estimate.
 */
package battery;

import android.os.SystemClock;

import java.util.TimerTask;

import batteryinfo.BatteryRecord;
import app.remoteconfig.AppConfig;

public final class ChargeRecordTask extends TimerTask
{
    public ChargeRecordTask (BatteryMonitor monitor)
    {
        this.monitor = monitor;
    }

    public final BatteryMonitor monitor;

    @Override
    public final void run() {
        BatteryRecord record = new BatteryRecord();
        record.percent = monitor.getBatteryPercent();
        record.timestamp = SystemClock.elapsedRealtime();

        synchronized (monitor.chargeRecords) {
            monitor.chargeRecords.add(record);
            // Each run adds one record, so dropping one oldest record keeps the limit; the default
            // of 60 holds about an hour.
            if (monitor.chargeRecords.size() > AppConfig.getInstance().getLong(60L, "app", "BatteryChargeRecordsSize")) {
                monitor.chargeRecords.remove(0);
            }
        }
        monitor.updateChargeEstimate();
    }
}
