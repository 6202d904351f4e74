/*
 * One listener class serves two buttons and picks its action by kind. Kind 0 passes this object to
 * the activity's interstitial step, and onProceed later continues to the pending result. Any other
 * kind opens the system Wi-Fi settings through the shared starter, which logs.
 */
package app.wifisecurity;

import android.content.Intent;
import android.view.View;

import app.base.BaseCleanActivity;

import ora.lib.wifisecurity.ui.activity.WifiSecurityMainActivity;

/**
 * Buttons of the Wi-Fi security screen by kind: 0 = "still use" this Wi-Fi after its risks were
 * shown (on to the result page, after the interstitial); 1 = "choose Wi-Fi" while not connected
 * (opens the system Wi-Fi list).
 */
public final class StillUseClickListener implements View.OnClickListener, BaseCleanActivity.ActionCallback {
    public final WifiSecurityMainActivity activity;
    public final int kind;

    public StillUseClickListener(WifiSecurityMainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                activity.showInterstitialBeforeResult(this);
                break;
            default:
                WifiSecurityClickListener.startActivityWithLog(activity, new Intent("android.settings.WIFI_SETTINGS"));
                break;
        }
    }

    @Override
    public void onProceed() {
        // Nothing is resumed once the activity is finishing, for example when it closes during the
        // interstitial.
        if (!activity.isFinishing()) {
            activity.onPendingResume();
        }
    }
}
