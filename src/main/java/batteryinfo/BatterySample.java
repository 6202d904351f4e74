/*
 * An immutable reading whose three values are fixed at construction, so one sample can be shared
 * and posted without being changed.
 */
package batteryinfo;

/**
 * One reading of the battery: current (mA), temperature (in the unit the user chose) and
 * voltage (mV).
 */
public final class BatterySample {
    public final float current;
    public final float temperature;
    public final int voltage;

    public BatterySample(float current, float temperature, int voltage) {
        this.current = current;
        this.temperature = temperature;
        this.voltage = voltage;
    }
}
