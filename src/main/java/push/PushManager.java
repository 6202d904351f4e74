/*
 * A process-wide singleton that starts Firebase topic subscriptions and unsubscriptions and only
 * logs how each one ends. Both calls return at once; the outcome arrives later in the completion
 * listener and never reaches the caller.
 */
package push;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessaging;

import logging.Logger2;

/**
 * Subscribes this device to Firebase Cloud Messaging topics and unsubscribes it again.
 */
public final class PushManager {
    public static final Logger2 logger = new Logger2("PushManager");

    /**
     * volatile so the double-checked locking in getInstance never hands another thread a
     * half-built instance.
     */
    private static volatile PushManager instance;

    public final Context context;

    private PushManager(Context context) {
        // Only the application context is kept, so the singleton holds no activity. The context
        // passed on later getInstance calls is ignored.
        this.context = context.getApplicationContext();
    }

    public static PushManager getInstance(Context context) {
        if (instance == null) {
            synchronized (PushManager.class) {
                if (instance == null) {
                    instance = new PushManager(context);
                }
            }
        }
        return instance;
    }

    public void subscribeTopic(String topic) {
        logger.info("Subscribe topic: " + topic);
        // Asynchronous: this method returns before the subscription is done, and a failure is only
        // logged together with the task's exception.
        FirebaseMessaging.getInstance().subscribeToTopic(topic).addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                logger.info("Subscribed topic: " + topic);
            } else {
                logger.error("Failed to subscribe topic: " + topic, task.getException());
            }
        });
    }

    public void unsubscribeTopic(String topic) {
        logger.info("Unsubscribe topic: " + topic);
        FirebaseMessaging.getInstance().unsubscribeFromTopic(topic).addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                logger.info("Unsubscribed topic: " + topic);
            } else {
                logger.error("Failed to unsubscribe topic: " + topic, task.getException());
            }
        });
    }
}
