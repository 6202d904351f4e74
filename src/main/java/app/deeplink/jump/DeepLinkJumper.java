/*
 * Opens an app feature from a deep link with host open.app.ace, path /open_feature and a "feature"
 * query parameter. jumpToFeatureIfNeeded checks host, path and feature in that order, each without
 * regard to case, and logs and returns false at the first mismatch. When all three match, it
 * starts the matching activity or shows the app-lock screen. Known features send two analytics
 * events, while an unknown feature id returns false and sends deep_link_ace with no parameters.
 */
package app.deeplink.jump;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import analytics.Analytics;

import applock.AppLockHelper;

import logging.Logger2;

import ora.lib.antivirus.ui.activity.PrepareScanVirusActivity;
import ora.lib.appdiary.ui.activity.AppDiaryActivity;
import ora.lib.clipboardmanager.ui.activity.ClipboardManagerActivity;
import ora.lib.selmemex.ui.activity.SelmeMexMainActivity;
import ora.lib.mireria.ui.activity.PrepareScanJunkActivity;
import ora.lib.telsara.ui.activity.TelsaRaMainActivity;
import ora.lib.securebrowser.ui.activity.WebBrowserActivity;
import ora.lib.alvavel.ui.activity.AlvaVelMainActivity;

public final class DeepLinkJumper {
    public static final Logger2 logger;

    static {
        String simpleName = DeepLinkJumper.class.getSimpleName();
        logger = new Logger2(simpleName);
    }

    public static boolean jumpToFeatureIfNeeded(Activity activity, Intent intent) {
        logger.debug("==> jumpToTargetActivityIfNeeded");
        // A missing intent, URI or host returns false before anything reaches analytics. Later
        // failures on host, path or feature also send no event.
        if (intent == null || intent.getData() == null || intent.getData().getHost() == null) {
            logger.debug("Intent is null or data is null, nothing to jump");
            return false;
        }
        boolean jumped = false;
        Uri data = intent.getData();
        String host = data.getHost();
        if (!"open.app.ace".equalsIgnoreCase(host)) {
            Logger2 logger2 = logger;
            logger2.warn("Unknown data host, host: " + host);
            return false;
        }
        String path = data.getPath();
        if (!"/open_feature".equalsIgnoreCase(path)) {
            Logger2 logger5 = logger;
            logger5.warn("Unknown data path, path: " + path);
            return false;
        }
        // An absent or empty feature value is rejected as a malformed URI. A link to
        // open.app.ace/open_feature with no query is one example.
        String queryParameter = data.getQueryParameter("feature");
        if (TextUtils.isEmpty(queryParameter)) {
            Logger2 logger3 = logger;
            logger3.warn("Unexpected uri format, uri: " + data);
            return false;
        }
        Logger2 logger4 = logger;
        logger4.debug("featureId: " + queryParameter);
        // A match is assumed here, and the final else clears it when no feature id is recognised,
        // which changes both the return value and the events sent.
        jumped = true;
        if ("junk_clean".equalsIgnoreCase(queryParameter)) {
            androidx.constraintlayout.core.a_2.p(activity, PrepareScanJunkActivity.class);
        } else if ("antivirus".equalsIgnoreCase(queryParameter)) {
            androidx.constraintlayout.core.a_2.p(activity, PrepareScanVirusActivity.class);
        } else if ("notification_cleaner".equalsIgnoreCase(queryParameter)) {
            androidx.constraintlayout.core.a_2.p(activity, TelsaRaMainActivity.class);
        } else if ("app_lock".equalsIgnoreCase(queryParameter)) {
            // app_lock shows the lock screen through AppLockHelper instead of starting an activity
            // like the other branches.
            AppLockHelper.getInstance(activity).getClass();
            AppLockHelper.showLockScreen(activity);
        } else if ("game_assistant".equalsIgnoreCase(queryParameter)) {
            androidx.constraintlayout.core.a_2.p(activity, SelmeMexMainActivity.class);
        } else if ("similar_photos".equalsIgnoreCase(queryParameter)) {
            androidx.constraintlayout.core.a_2.p(activity, AlvaVelMainActivity.class);
        } else if ("app_diary".equalsIgnoreCase(queryParameter)) {
            androidx.constraintlayout.core.a_2.p(activity, AppDiaryActivity.class);
        } else if ("clipboard_manager".equalsIgnoreCase(queryParameter)) {
            androidx.constraintlayout.core.a_2.p(activity, ClipboardManagerActivity.class);
        } else if ("secure_browser".equalsIgnoreCase(queryParameter)) {
            androidx.constraintlayout.core.a_2.p(activity, WebBrowserActivity.class);
        } else {
            jumped = false;
        }

        // The feature id is sent exactly as received. A link with feature=Antivirus matches
        // "antivirus" but reports feature_id "Antivirus", and the second event goes from
        // "DeepLink" to that same text.
        if (jumped) {
            Analytics analytics = Analytics.getInstance();
            analytics.sendEvent("deep_link_ace", android.support.v4.media.a_2.l("action", "open_feature", "feature_id", queryParameter));
            Analytics analytics2 = Analytics.getInstance();
            analytics2.sendEvent("OTH_AppOpenTrack", android.support.v4.media.a_2.l("from", "DeepLink", "to", queryParameter));
        } else {
            Analytics.getInstance().sendEvent("deep_link_ace", null);
        }
        return jumped;
    }
}
