/*
 * Immutable event holding the app lock's new state: enabled is true when it was switched on.
 */
package events;

/**
 * Posted on the event bus when app lock is switched on or off.
 */
public final class LockEnabledChangedEvent {
    public final boolean enabled;

    public LockEnabledChangedEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
