/*
 * Broadcast receiver that reads the Play Store install referrer, reports its UTM fields as an
 * analytics event and keeps the source for later use. The referrer extra is URL-decoded and parsed
 * as a query string. Missing or empty UTM values are sent as nulls rather than empty strings. The
 * event is sent whenever a referrer is present. The source is written to the "main" shared
 * preferences only when it is non-empty. A null intent, any other action or an empty referrer ends
 * the call with only a log line.
 */
package ora.lib.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;

import analytics.Analytics;

import logging.Logger2;

/**
 * Receiver for installation source.
 */
public class InstallReferrerReceiver extends BroadcastReceiver {

    public static final Logger2 LOG = new Logger2("InstallReferrerReceiver");

    @Override
    public final void onReceive(Context context, Intent intent) {
        LOG.info("InstallReferrerReceiver received");

        if (intent == null) {
            LOG.info("intent is null");
            return;
        }

        String action = intent.getAction();
        // Only the Play Store install referrer broadcast is handled.
        if (!"com.android.vending.INSTALL_REFERRER".equals(action)) {
            LOG.info("action is not com.android.vending.INSTALL_REFERRER: " + action);
            return;
        }

        String referrer = intent.getStringExtra("referrer");
        Uri uri = null;
        // A missing or empty referrer leaves uri null, so nothing is reported or saved.
        if (!TextUtils.isEmpty(referrer)) {
            // Decoding turns an encoded value such as utm_source%3Dabc%26utm_medium%3Dcpc into
            // utm_source=abc&utm_medium=cpc so its pairs split apart.
            String referrerDecoded = Uri.decode(referrer);

            LOG.info("Referrer:" + referrerDecoded);
            // The placeholder URL only gives the referrer a query position, so
            // getQueryParameter("utm_source") on the example returns "abc".
            uri = Uri.parse("http://uri-helper/?" + referrerDecoded);
        }

        if (uri != null) {
            String source = uri.getQueryParameter("utm_source");
            // Empty values become null so the event and the saved value never hold an empty
            // string.
            if (TextUtils.isEmpty(source)) {
                source = null;
            }

            String medium = uri.getQueryParameter("utm_medium");
            if (TextUtils.isEmpty(medium)) {
                medium = null;
            }

            String campaign = uri.getQueryParameter("utm_campaign");
            if (TextUtils.isEmpty(campaign)) {
                campaign = null;
            }

            // Report referrer source
            Analytics analytics = Analytics.getInstance();
            HashMap<String, String> params = new HashMap<>();
            params.put("utm_source", source);
            params.put("utm_medium", medium);
            params.put("utm_campaign", campaign);
            analytics.sendEvent("report_install_referrer", params);

            LOG.info("promotionSource: " + source + ", medium: " + medium + ", campaign: " + campaign);

            // Without a source the event has still been sent, but no preference is written.
            if (TextUtils.isEmpty(source)) {
                return;
            }

            // Save promotion source to share pref
            SharedPreferences prefs = context.getSharedPreferences("main", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs != null ? prefs.edit() : null;
            if (editor != null) {
                // Overwrites any earlier promotion_source; apply writes asynchronously.
                editor.putString("promotion_source", source);
                editor.apply();
            }

        }
    }
}
