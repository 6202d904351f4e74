/*
 * Click handler with two actions. Mode 0 enables the instance that AppContextHolder returns for
 * the helper's context, removes the clicked view from its parent and reports a
 * CLK_RecommendedFeature event with to set to toolbar. Any other mode opens the Wi-Fi security
 * screen and sends no event.
 */
package app.recommend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.safedk.android.utils.Logger;

import java.util.HashMap;

import analytics.Analytics;
import ora.lib.wifisecurity.ui.activity.WifiSecurityMainActivity;
import app.toolbar2.AppContextHolder;

public final class WifiSecurityClickListener implements ClickListener {

    public final RecommendedFeatureHelper host;
    public final int mode;

    public WifiSecurityClickListener(RecommendedFeatureHelper host, int mode) {
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        int mode = this.mode;
        RecommendedFeatureHelper host = this.host;

        switch (mode) {
            case 0:
                // The clicked card removes itself from its parent right after enabling, so it
                // cannot be clicked again while this view tree is shown.
                AppContextHolder.getInstance(host.context).enable();
                ((ViewGroup) v.getParent()).removeView(v);
                Analytics analytics = Analytics.getInstance();
                HashMap params = new HashMap();
                params.put("from", RecommendedFeatureHelper.getSourceName(host.source));
                params.put("to", "toolbar");
                analytics.sendEvent("CLK_RecommendedFeature", params);
                break;
            default:
                host.getClass();
                Context context = host.context;
                Intent intent = new Intent(context, WifiSecurityMainActivity.class);
                // When the context is not an Activity, an extra flag is added to the intent before
                // it is started.
                if (!(context instanceof Activity)) {
                    intent.addFlags(268435456);
                }
                safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, intent);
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
