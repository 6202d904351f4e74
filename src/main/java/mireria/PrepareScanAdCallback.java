/*
 * Reacts to the outcome of an ad shown before a junk scan. When the ad is shown it only sets a
 * flag on the preparing activity; when it is skipped it logs an error, stores the scanner in
 * DataCenter under a key, starts ScanJunkActivity and finishes the preparing activity.
 */
package mireria;

import android.app.Activity;
import android.content.Intent;

import com.safedk.android.utils.Logger;

import app.ads.helper.RecyclerViewHelper;
import app.core.DataCenter;
import app.prebuilt.JunkScanner;

import ora.lib.mireria.ui.activity.PrepareScanJunkActivity;
import ora.lib.mireria.ui.activity.ScanJunkActivity;

import logging.Logger2;

public final class PrepareScanAdCallback implements RecyclerViewHelper.AdShowCallback {
    public final JunkScanner navigator;
    public final PrepareScanJunkActivity prepareActivity;

    public PrepareScanAdCallback(PrepareScanJunkActivity prepareActivity, JunkScanner navigator) {
        this.prepareActivity = prepareActivity;
        this.navigator = navigator;
    }

    @Override
    public final void onAdShown() {
        // Only records that a scan should start; nothing is launched from this callback.
        this.prepareActivity.pendingStartScan = true;
    }

    @Override
    public final void onAdSkipped(Activity activity) {
        PrepareScanJunkActivity.LOG.error("==> onAdFailedToShow", null);
        Logger2 logger2 = ScanJunkActivity.LOG;
        Intent intent = new Intent(activity, ScanJunkActivity.class);
        // Stored before the launch so the key already holds the scanner when the new activity
        // starts.
        DataCenter.getInstance().put(this.navigator, "mireria://junkfinder");
        startActivitySafely(activity, intent);
        // Finishing after the launch removes the preparing screen, so going back does not return
        // to it.
        this.prepareActivity.finish();
    }

    /**
     * Writes a debug log line, then starts the activity; a null intent is silently ignored.
     */
    public static void startActivitySafely(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
