/*
 * Sends an activity that was opened through an alias component on to its real screen.
 * jumpToAliasActivityIfNeeded reads the "originalComponent" extra and ignores any class outside
 * the ora.lib.alias package. For the web-browser landing alias it forwards the intent's action and
 * data to WebBrowserActivity with no transition, then logs an open-tracking analytics event. It
 * returns true only when that forward happened.
 */
package app.deeplink.jump;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import analytics.Analytics;

import com.safedk.android.utils.Logger;

import logging.Logger2;

import ora.lib.securebrowser.ui.activity.WebBrowserActivity;

public final class AliasJumpHelper {
    public static final Logger2 logger;

    static {
        String simpleName = AliasJumpHelper.class.getSimpleName();
        logger = new Logger2(simpleName);
    }

    public static boolean jumpToAliasActivityIfNeeded(Activity activity, Intent intent) {
        logger.debug("==> jumpToTargetActivityIfNeeded");
        boolean jumped = false;
        if (intent != null && intent.getParcelableExtra("originalComponent") != null) {
            String shortClassName = ((ComponentName) intent.getParcelableExtra("originalComponent")).getShortClassName();
            // A null short class name, or one outside the alias package, leaves the intent to the
            // caller, and the method returns false without logging the class.
            if (shortClassName == null || !shortClassName.startsWith("ora.lib.alias")) {
                return false;
            }
            Logger2 logger2 = logger;
            logger2.debug("className: " + shortClassName);
            String str = null;
            String str2 = null;
            if ("ora.lib.alias.LandingForWebBrowserActivity".equalsIgnoreCase(shortClassName)) {
                Intent intent2 = new Intent(activity, (Class<?>) WebBrowserActivity.class);
                intent2.setAction(intent.getAction());
                intent2.setData(intent.getData());
                startActivitySafely(activity, intent2);
                // Passing 0 for both animations drops the transition, so the hand-off from the
                // alias screen shows no animation.
                activity.overridePendingTransition(0, 0);
                logger2.debug("Jump to WebBrowserActivity");
                jumped = true;
                str = "OpenIntent";
                str2 = "secure_browser";
            }
            // Only the browser alias sets jumped, so any other alias name returns false and sends
            // no event.
            if (jumped) {
                logger2.debug("It is jump intent");
                Analytics analytics = Analytics.getInstance();
                analytics.sendEvent("OTH_AppOpenTrack", android.support.v4.media.a_2.l("from", str, "to", str2));
            }
            return jumped;
        }
        logger.debug("Intent is null or original component is null, nothing to jump");
        return false;
    }

    /**
     * Logs the call, then starts the intent on the given activity. A null intent is skipped
     * instead of being passed to startActivity.
     */
    public static void startActivitySafely(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
