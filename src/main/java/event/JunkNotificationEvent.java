package event;

/**
 * EventBus event of the notification cleaner. Posted when a new junk notification was stored.
 */
public final class JunkNotificationEvent {
}
