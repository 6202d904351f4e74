package battery;

import java.util.function.Function;

import batteryinfo.BatterySample;

/**
 * Maps a BatterySample to its temperature for stream mapping.
 */
public final class VoltageMapper implements Function
{
    @Override
    public final Object apply(Object obj)
    {
        return ((BatterySample) obj).temperature;
    }
}
