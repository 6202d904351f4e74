package app.listeners;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.Settings;

import logging.Logger2;
import ora.lib.emptyfolder.ui.activity.CleanEmptyFolderActivity;

/**
 * Runs one of the small jobs the app posts to handlers and threads, chosen by id, on the object
 * its caller hands in. Ids still missing here belong to parts not in the build yet: 4
 * (BaseThinkDialogFragment), 6 (SkuDetailsQueryListener), 11 (AntivirusMainActivity), 12
 * (VirusPatternUpdateActivity), 13 (BitmapSaveThread), 14 (BreakInAlertListPresenter), 16
 * (BatteryMonitor), 17 (CleanEmptyFolderActivity), 18 (ScanJunkActivity), 19
 * (AppOpenAdCountDownTimer), 21 (developer screen), 22 (NetworkSpeedTester), 23
 * (NetworkSpeedTestMainActivity), 24 (ActionRunnable2's main view), 25 (SpeedTestCountdown), 26
 * (NetworkTrafficMainActivity), 27 (TelsaRaMainActivity), 28 (WebBrowserActivity), 29
 * (ToolbarService).
 */
public final class ActivityRunnable implements Runnable {

    public static final Logger2 LOG = Logger2.forClass(ActivityRunnable.class);

    public final Object target;
    public final int id;

    public ActivityRunnable(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public void run() {
        switch (id) {
            case 3: {
                // Permission guide of type 5: the notification access page.
                Activity activity = (Activity) target;
                try {
                    activity.startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
                } catch (ActivityNotFoundException e) {
                    LOG.error("No notification access settings page", e);
                }
                return;
            }
            case 17: {
                // Empty folder cleaner: the done tick has played; the result page follows, after
                // the interstitial when one shows (a_2.onProceed, or onPendingResume on return, opens it).
                CleanEmptyFolderActivity activity = (CleanEmptyFolderActivity) target;
                if (!activity.isFinishing()) {
                    activity.showInterstitialBeforeResult(new androidx.core.view.inputmethod.a_2(activity, 17));
                }
                return;
            }
            default:
                throw new IllegalStateException("ActivityRunnable id not in the build yet: " + id);
        }
    }
}
