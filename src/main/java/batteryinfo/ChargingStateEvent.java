/*
 * Immutable: true means the device is now charging, false that it has stopped.
 */
package batteryinfo;

/**
 * Posted on the event bus when the charging state switches.
 */
public final class ChargingStateEvent {
    public final boolean isCharging;

    public ChargingStateEvent(boolean isCharging) {
        this.isCharging = isCharging;
    }
}
