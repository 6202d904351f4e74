/*
 * The float percent is truncated by an int cast, so 57.9 is stored as 57.
 */
package batteryinfo;

/**
 * Posted on the event bus when the battery percent changes; subscribers read whole percents.
 */
public final class BatteryPercentEvent {
    public final int percent;

    public BatteryPercentEvent(float percent) {
        this.percent = (int) percent;
    }
}
