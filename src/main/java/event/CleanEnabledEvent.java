package event;

/**
 * EventBus event of the notification cleaner. Posted when the user turns the notification cleaner on.
 */
public final class CleanEnabledEvent {
}
