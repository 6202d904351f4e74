/*
 * Holds the shared "battery" preference store that BatteryMonitor reads its debug settings from.
 */
package battery;

import common.PrefStore;

public final class BatteryConstants
{
    public static final PrefStore batteryTag = new PrefStore("battery");
}
