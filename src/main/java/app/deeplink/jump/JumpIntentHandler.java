/*
 * Handles in-app jump intents with the action "jump_feature". handleJumpIntent passes the
 * to_feature name and the params bundle to FeatureRouter.routeFeature and returns its result. When
 * the route succeeds, it logs an OTH_AppOpenTrack event from the from_ui name to the to_feature
 * name.
 */
package app.deeplink.jump;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import analytics.Analytics;

import app.core2.FeatureRouter;

import java.util.HashMap;

import logging.Logger2;

public final class JumpIntentHandler {
    public static final Logger2 logger = new Logger2("JumpIntents");

    public static boolean handleJumpIntent(Activity activity, Intent intent) {
        logger.debug("==> jumpToTargetActivityIfNeeded");
        if (intent == null || intent.getAction() == null) {
            logger.debug("Intent is null or action is null, nothing to jump");
            return false;
        }
        // The action match is case-sensitive, unlike the deep-link checks. Any other action
        // returns false without logging.
        if (!"jump_feature".equals(intent.getAction())) {
            return false;
        }
        String stringExtra = intent.getStringExtra("from_ui");
        String stringExtra2 = intent.getStringExtra("to_feature");
        Bundle bundleExtra = intent.getBundleExtra("params");
        // Choosing the target is left entirely to FeatureRouter; this method only adds logging and
        // analytics around its result.
        boolean jumped = FeatureRouter.routeFeature(activity, stringExtra2, bundleExtra);
        if (jumped) {
            Logger2 logger2 = logger;
            logger2.debug("It is jump intent, " + stringExtra + " -> " + stringExtra2);
            // Without params the event is always sent. With params it is sent only if the bundle
            // has a widget_type, which becomes a third field, so a params bundle without
            // widget_type sends no event.
            if (bundleExtra == null) {
                Analytics analytics = Analytics.getInstance();
                analytics.sendEvent("OTH_AppOpenTrack", android.support.v4.media.a_2.l("from", stringExtra, "to", stringExtra2));
            } else {
                String string = bundleExtra.getString("widget_type");
                if (string != null) {
                    Analytics analytics2 = Analytics.getInstance();
                    HashMap analyticItems = android.support.v4.media.a_2.l("from", stringExtra, "to", stringExtra2);
                    analyticItems.put("widget_type", string);
                    analytics2.sendEvent("OTH_AppOpenTrack", analyticItems);
                }
            }
        }
        return jumped;
    }
}
