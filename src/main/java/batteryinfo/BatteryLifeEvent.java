/*
 * Immutable holder of one estimate, fixed at the moment the event is built and posted.
 */
package batteryinfo;

/**
 * Posted on the event bus when the estimated remaining battery life changes (milliseconds).
 */
public final class BatteryLifeEvent {
    public final long batteryLife;

    public BatteryLifeEvent(long batteryLife) {
        this.batteryLife = batteryLife;
    }
}
