package event;

/**
 * EventBus event of the notification cleaner. Posted after some junk notifications were cleaned.
 */
public final class CleanCompleteEvent {
}
