/*
 * Continues the antivirus main activity's flow after an ad step. Whether the ad was shown or
 * skipped, proceed() is called on the stored activity in the same way, so the screen moves on
 * after either outcome.
 */
package antivirus.ui.callback;

import android.app.Activity;

import ora.lib.antivirus.ui.activity.AntivirusMainActivity;

import app.ads.helper.RecyclerViewHelper;

import logging.Logger2;

public final class MainActivityCallback implements RecyclerViewHelper.AdShowCallback {

    public final AntivirusMainActivity activity;

    public MainActivityCallback(AntivirusMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdShown() {
        Logger2 logger = AntivirusMainActivity.LOG;
        this.activity.proceed();
    }

    @Override
    public final void onAdSkipped(Activity activity) {
        Logger2 logger = AntivirusMainActivity.LOG;
        this.activity.proceed();
    }
}
