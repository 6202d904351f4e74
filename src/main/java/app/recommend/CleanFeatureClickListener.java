/*
 * Click handler that opens the notification cleaner screen for mode 0, or the similar photos
 * screen for any other mode, from the context held by a RecommendedFeatureHelper. After starting
 * the activity, each branch sends a CLK_RecommendedFeature analytics event with from set to the
 * label for the helper's source and to set to the opened feature's name.
 */
package app.recommend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.safedk.android.utils.Logger;

import java.util.HashMap;

import analytics.Analytics;
import ora.lib.telsara.ui.activity.TelsaRaMainActivity;
import ora.lib.alvavel.ui.activity.AlvaVelMainActivity;

public final class CleanFeatureClickListener implements ClickListener {

    public final RecommendedFeatureHelper host;
    public final int mode;

    public CleanFeatureClickListener(RecommendedFeatureHelper host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        int mode = this.mode;
        RecommendedFeatureHelper host = this.host;

        switch (mode) {
            case 0:
                host.getClass();
                Context context = host.context;
                Intent intent = new Intent(context, TelsaRaMainActivity.class);
                // A context that is not an Activity gets an extra flag on the intent before the
                // start call.
                if (!(context instanceof Activity)) {
                    intent.addFlags(268435456);
                }
                safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, intent);
                Analytics analytics = Analytics.getInstance();
                HashMap params = new HashMap();
                // The source label comes from getSourceName; for example, source 1 gives
                // junk_clean, and sources 9 and 11 both give antivirus.
                params.put("from", RecommendedFeatureHelper.getSourceName(host.source));
                params.put("to", "notification_cleaner");
                analytics.sendEvent("CLK_RecommendedFeature", params);
                break;
            default:
                host.getClass();
                Context context_ = host.context;
                Intent intent_ = new Intent(context_, AlvaVelMainActivity.class);
                if (!(context_ instanceof Activity)) {
                    intent_.addFlags(268435456);
                }
                safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context_, intent_);
                Analytics analytics_ = Analytics.getInstance();
                HashMap params_ = new HashMap();
                params_.put("from", RecommendedFeatureHelper.getSourceName(host.source));
                params_.put("to", "similar_photos");
                analytics_.sendEvent("CLK_RecommendedFeature", params_);
        }
    }

    /**
     * Logs the call, then starts the intent from the given context; a null intent is skipped.
     */
    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context p0, Intent p1) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (p1 == null) {
            return;
        }
        p0.startActivity(p1);
    }
}
