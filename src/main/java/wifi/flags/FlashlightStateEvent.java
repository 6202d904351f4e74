/*
 * Holds one mutable flag, isOn, which stays false until assigned.
 */
package wifi.flags;

public final class FlashlightStateEvent {

    public boolean isOn;
}
