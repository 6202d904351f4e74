/*
 * Immutable wrapper, so each post delivers one fixed sample object to subscribers.
 */
package batteryinfo;

/**
 * Posted on the event bus with each new battery sample.
 */
public final class BatteryInfoEvent {
    public final BatterySample batteryInfo;

    public BatteryInfoEvent(BatterySample batteryInfo) {
        this.batteryInfo = batteryInfo;
    }
}
