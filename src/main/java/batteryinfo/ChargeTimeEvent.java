/*
 * Immutable holder of one estimate, fixed at the moment the event is built and posted.
 */
package batteryinfo;

/**
 * Posted on the event bus when the estimated time to full charge changes (milliseconds).
 */
public final class ChargeTimeEvent {
    public final long howLongToBeFull;

    public ChargeTimeEvent(long howLongToBeFull) {
        this.howLongToBeFull = howLongToBeFull;
    }
}
