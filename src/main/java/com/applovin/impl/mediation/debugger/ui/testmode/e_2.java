package com.applovin.impl.mediation.debugger.ui.testmode;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;

import app.ads.helper.RecyclerViewHelper;
import app.main.BaseMainActivity;
import ora.lib.main.ui.activity.InitEngineActivity;
import ora.lib.main.ui.activity.developer.MiscInfoDebugActivity;
import ora.lib.main.ui.activity.developer.NotificationReminderDeveloperActivity;

// Dispatches a click to the target object according to the action id.
public final class e_2 implements View.OnClickListener {
    public final int actionId;
    public final Object target;

    public e_2(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 19: {
                // Ask the system to stop battery optimisation for this app.
                BaseMainActivity.SuggestIgnoreBatteryOptimizationDialogFragment fragment =
                        (BaseMainActivity.SuggestIgnoreBatteryOptimizationDialogFragment) target;
                if (fragment.getActivity() != null) {
                    Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    intent.setData(Uri.parse("package:" + fragment.getActivity().getPackageName()));
                    fragment.startActivity(intent);
                }
                fragment.dismissSafely(fragment.getActivity());
                break;
            }
            case 20: {
                // Uninstall the obsolete version of the app.
                BaseMainActivity.SuggestUninstallObsoleteVersionDialogFragment fragment =
                        (BaseMainActivity.SuggestUninstallObsoleteVersionDialogFragment) target;
                Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + fragment.packageName));
                fragment.startActivity(intent);
                fragment.dismissSafely(fragment.getActivity());
                break;
            }
            case 21: {
                // The engine set-up screen's start button: the interstitial, then the main screen.
                InitEngineActivity activity = (InitEngineActivity) target;
                RecyclerViewHelper.showInterstitialAd(activity, "I_InitEngine",
                        new InitEngineActivity.MainActivityLauncher(activity));
                break;
            }
            case 23:
                ((MiscInfoDebugActivity) target).finish();
                break;
            case 24:
                ((NotificationReminderDeveloperActivity) target).finish();
                break;
            default:
                break;
        }
    }
}
