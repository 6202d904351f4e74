/*
 * Immutable event naming the package whose lock screen was unlocked; the name is set once in the
 * constructor.
 */
package events;

/**
 * Posted on the event bus when the locking screen was unlocked for a package.
 */
public final class UnlockAppSucceedEvent {
    public final String packageName;

    public UnlockAppSucceedEvent(String packageName) {
        this.packageName = packageName;
    }
}
