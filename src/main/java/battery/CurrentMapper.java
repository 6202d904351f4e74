/*
 * Maps a BatterySample to its current, as used in BatteryHistory's sample streams.
 */
package battery;

import java.util.function.Function;

import batteryinfo.BatterySample;

public final class CurrentMapper implements Function
{
    @Override
    public final Object apply(Object obj)
    {
        return ((BatterySample) obj).current;
    }
}
