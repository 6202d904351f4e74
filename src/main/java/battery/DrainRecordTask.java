/*
 * Runs every minute while on battery. It records the percent with elapsed realtime, trims the list
 * and recomputes the time-left estimate, mirroring ChargeRecordTask.
 */
package battery;

import android.os.SystemClock;

import java.util.TimerTask;

import batteryinfo.BatteryRecord;
import app.remoteconfig.AppConfig;

public final class DrainRecordTask extends TimerTask
{
    public DrainRecordTask (BatteryMonitor monitor)
    {
        this.monitor = monitor;
    }

    public final BatteryMonitor monitor;

    @Override
    public final void run() {
        BatteryRecord record = new BatteryRecord();
        record.percent = monitor.getBatteryPercent();
        record.timestamp = SystemClock.elapsedRealtime();

        synchronized (monitor.drainRecords) {
            monitor.drainRecords.add(record);
            // One record is added per run, so removing a single oldest record keeps the list at
            // the remote-config size, 60 by default.
            if (monitor.drainRecords.size() > AppConfig.getInstance().getLong(60L, "app", "BatteryDrainRecordsSize")) {
                monitor.drainRecords.remove(0);
            }
        }
        monitor.updateDrainEstimate();
    }
}
