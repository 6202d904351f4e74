package clipevent;

/**
 * Posted on the event bus when the stored clips change (added, deleted or cleared).
 */
public final class ClipChangedEvent {
}
