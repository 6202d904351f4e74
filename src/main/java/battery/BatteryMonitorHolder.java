/*
 * Wraps the shared BatteryMonitor; constructing a holder fetches or creates the monitor singleton.
 */
package battery;

import android.annotation.SuppressLint;
import android.content.Context;

public final class BatteryMonitorHolder
{
    public BatteryMonitorHolder(Context context)
    {
        this.monitor = BatteryMonitor.getInstance (context);
    }

    public final BatteryMonitor monitor;
    @SuppressLint("StaticFieldLeak")
    public static volatile BatteryMonitorHolder instance;
}
