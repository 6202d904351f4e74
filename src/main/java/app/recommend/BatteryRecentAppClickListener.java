/*
 * Click handler that opens the battery info screen for mode 0, or the recent apps screen for any
 * other mode, using the context of the RecommendedFeatureHelper it holds. Unlike the sibling
 * listeners, neither branch sends an analytics event.
 */
package app.recommend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.safedk.android.utils.Logger;

import ora.lib.battery.ui.activity.BatteryInfoMainActivity;
import ora.lib.recentapp.ui.activity.RecentAppMainActivity;

public final class BatteryRecentAppClickListener implements ClickListener {

    public final RecommendedFeatureHelper host;
    public final int mode;

    public BatteryRecentAppClickListener(RecommendedFeatureHelper host, int mode) {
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
                Intent intent = new Intent(context, BatteryInfoMainActivity.class);
                // When the context is not an Activity, an extra flag is added to the intent before
                // it is started.
                if (!(context instanceof Activity)) {
                    intent.addFlags(268435456);
                }
                safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, intent);
                break;
            default:
                host.getClass();
                Context context_ = host.context;
                Intent intent_ = new Intent(context_, RecentAppMainActivity.class);
                if (!(context_ instanceof Activity)) {
                    intent_.addFlags(268435456);
                }
                safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context_, intent_);
        }
    }

    /**
     * Logs the call, then starts the intent from the given context; when the intent is null the
     * method returns without starting anything.
     */
    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context p0, Intent p1) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (p1 == null) {
            return;
        }
        p0.startActivity(p1);
    }
}
