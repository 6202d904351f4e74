/*
 * Gives the launcher a first look at its start intent and reports whether a push-driven jump took
 * place. Checks run in order: an intent exists, it carries the push message id, and it names a
 * feature. Only then does it route, and it logs and tracks the open only when routing succeeds.
 */
package notification;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import analytics.Analytics;
import app.core2.FeatureRouter;
import logging.Logger2;

/**
 * Opens the feature a tapped push notification points at. Firebase Cloud Messaging starts the
 * launcher with the message's data as extras (and its id under "google.message_id"); the data
 * names the feature under "to_feature", as the app's own jump intents do.
 */
public final class NotificationJumpHandler {
    public static final Logger2 logger = new Logger2("NotificationJump");

    private NotificationJumpHandler() {
    }

    /**
     * Returns true only when FeatureRouter carried out the jump. Any false result means the caller
     * should treat the intent as an ordinary launch.
     */
    public static boolean handle(Activity activity, Intent intent) {
        if (intent == null) {
            return false;
        }
        Bundle extras = intent.getExtras();
        // The message id key is what marks the intent as coming from a tapped push rather than a
        // normal launch.
        if (extras == null || !extras.containsKey("google.message_id")) {
            return false;
        }
        String toFeature = extras.getString("to_feature");
        if (TextUtils.isEmpty(toFeature)) {
            return false;
        }
        boolean jumped = FeatureRouter.routeFeature(activity, toFeature, extras);
        // The tracking event is sent only after a successful jump, so failed routes are not
        // counted as push opens.
        if (jumped) {
            logger.debug("It is push notification intent -> " + toFeature);
            Analytics.getInstance().sendEvent("OTH_AppOpenTrack",
                    android.support.v4.media.a_2.l("from", "Push", "to", toFeature));
        }
        return jumped;
    }
}
