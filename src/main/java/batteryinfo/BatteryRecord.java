/*
 * A mutable pair, so one instance can be refilled with each new reading.
 */
package batteryinfo;

/**
 * A battery percent and the elapsed-realtime moment it was read at.
 */
public final class BatteryRecord {
    public float percent;
    public long timestamp;
}
