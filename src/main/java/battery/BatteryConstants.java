package battery;

import common.PreferenceStore;

/**
 * Shared preference store for battery settings under the name "battery".
 */
public final class BatteryConstants
{
    public static final PreferenceStore batteryTag = new PreferenceStore("battery");
}
