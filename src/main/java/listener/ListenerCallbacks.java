/*
 * Empty base for notification listener callbacks; subclasses override only the lifecycle or
 * posting events they need, and any left alone do nothing.
 */
package listener;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

public class ListenerCallbacks {
	public void onConnected(NotificationListenerService listenService) {
	}

	public void onDisconnected(NotificationListenerService listenService) {
	}

	public void onStop(NotificationListenerService listenService) {
	}

	public void onStart(NotificationListenerService listenService) {
	}

	public void onNotificationPosted(StatusBarNotification sbn) {
	}

	public void onReset() {
	}
}
