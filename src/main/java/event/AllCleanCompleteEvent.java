package event;

/**
 * EventBus event of the notification cleaner. Posted after all junk notifications were cleaned.
 */
public final class AllCleanCompleteEvent {
}
