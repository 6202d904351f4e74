/*
 * Click handler for two cards: mode 0 opens the junk scan preparation screen, and any other mode
 * opens the notification binding dialog screen. Both branches report a CLK_RecommendedFeature
 * event tagged with the helper's source label. The dialog branch requires the helper's context to
 * be an Activity, while the junk branch works from any context.
 */
package app.recommend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.safedk.android.utils.Logger;

import java.util.HashMap;

import analytics.Analytics;
import ora.lib.common.ui.activity.BindNotificationDialogActivity;
import ora.lib.mireria.ui.activity.PrepareScanJunkActivity;

public final class MireRiaClickListener implements ClickListener {

    public final RecommendedFeatureHelper host;
    public final int mode;

    public MireRiaClickListener(RecommendedFeatureHelper host, int mode) {
        this.host = host;
        this.mode = mode;
    }

    @Override
    public final void onClick(View v) {
        int mode = this.mode;
        RecommendedFeatureHelper host = this.host;

        switch (mode) {
            case 0:
                host.getClass();
                Context context = host.context;
                Intent intent = new Intent(context, PrepareScanJunkActivity.class);
                // A context that is not an Activity gets an extra flag on the intent before it is
                // started.
                if (!(context instanceof Activity)) {
                    intent.addFlags(268435456);
                }
                safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, intent);
                Analytics analytics = Analytics.getInstance();
                HashMap params = new HashMap();
                params.put("from", RecommendedFeatureHelper.getSourceName(host.source));
                params.put("to", "junk_clean");
                analytics.sendEvent("CLK_RecommendedFeature", params);
                break;
            default:
                Context context_ = host.context;
                // With a non-Activity context the dialog is not opened and no analytics event is
                // sent; the click is only logged and ignored.
                if (!(context_ instanceof Activity)) {
                    RecommendedFeatureHelper.logger.d("Context must be Activity. Ignore Notification Permission card view.", null);
                    return;
                }
                Activity activity = (Activity) context_;
                int defaultValue = BindNotificationDialogActivity.DEFAULT_VALUE;
                Intent intent_ = new Intent(activity, BindNotificationDialogActivity.class);
                safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(activity, intent_);
                Analytics analytics_ = Analytics.getInstance();
                HashMap params_ = new HashMap();
                params_.put("from", RecommendedFeatureHelper.getSourceName(host.source));
                params_.put("to", "bind_notification_permission");
                analytics_.sendEvent("CLK_RecommendedFeature", params_);
        }
    }

    /**
     * Logs the call, then starts the intent from the given Activity; a null intent returns without
     * starting anything.
     */
    public static void safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(Activity p0, Intent p1) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (p1 == null) {
            return;
        }
        p0.startActivity(p1);
    }

    /**
     * Logs the call, then starts the intent from the given context; a null intent returns early.
     */
    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context p0, Intent p1) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (p1 == null) {
            return;
        }
        p0.startActivity(p1);
    }
}
