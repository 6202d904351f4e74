/*
 * Dispatches a small deferred job by id. The constructor stores the target and id, and run casts
 * the target to the type that id expects and calls into it, so a target of the wrong type throws
 * ClassCastException and an unknown id throws IllegalStateException. Several cases first check
 * that their activity is not finishing or destroyed, since the job may run after the screen has
 * gone. Case 25 chains into another dispatcher, permissionguide.TaskRunnable, to start the next
 * step.
 */
package app.listeners;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import androidx.fragment.app.DialogFragment;

import app.browser.util.SecureBrowserSettings;
import app.main.AppOpenAdCallback;
import app.main.AppOpenAdCountDownTimer;
import app.notification.NotificationHelper;
import app.selmemex.view.SelmeMexView;
import app.speedtest.NetworkSpeedTester;
import app.speedtest.timer.SpeedTestCountdown;
import app.widget.WidgetUpdaterRegistry;
import battery.BatteryMonitor;
import handlers.BreakInAlertRunnable;
import logging.Logger2;
import ora.lib.emptyfolder.ui.activity.CleanEmptyFolderActivity;
import ora.lib.antivirus.ui.activity.AntivirusMainActivity;
import ora.lib.antivirus.ui.activity.VirusPatternUpdateActivity;
import ora.lib.applock.ui.presenter.BreakInAlertListPresenter;
import ora.lib.main.ui.activity.BackToFrontLandingActivity;
import ora.lib.main.ui.activity.developer.DeveloperActivity;
import ora.lib.mireria.ui.activity.ScanJunkActivity;
import clean.master.antivirus.battery.ora.R;
import ora.lib.networkspeed.ui.activity.NetworkSpeedTestMainActivity;
import ora.lib.networkspeed.ui.presenter.NetworkSpeedTestPresenter;
import ora.lib.securebrowser.ui.activity.WebBrowserActivity;
import ora.lib.telsara.ui.activity.TelsaRaMainActivity;
import ora.lib.toolbar.service.ToolbarService;
import ora.lib.widget.provider.BatteryInfoWidgetProvider;
import ora.lib.widget.provider.EstimatedBatteryWidgetProvider;

/**
 * Runs one of the small jobs the app posts to handlers and threads, chosen by id, on the object
 * its caller hands in. Not written: 6 (SkuDetailsQueryListener, left out of the build).
 */
public final class ActivityRunnable implements Runnable {

    public static final Logger2 LOG = Logger2.forClass(ActivityRunnable.class);

    /**
     * Whatever object the chosen case casts it to; the caller must pass the type that id's case
     * expects.
     */
    public final Object target;
    public final int id;

    public ActivityRunnable(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public void run() {
        switch (id) {
            // Case 3 needs only the Activity type, so any activity can be the target.
            case 3: {
                // Permission guide of type 5: the notification access page.
                Activity activity = (Activity) target;
                // Some devices have no activity for this settings action; the failure is logged
                // and the job ends instead of crashing.
                try {
                    activity.startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
                } catch (ActivityNotFoundException e) {
                    LOG.error("No notification access settings page", e);
                }
                return;
            }
            case 4:
                // BaseThinkDialogFragment.createAlertDialog built an empty dialog: it is closed
                // once onCreateDialog has returned (a dialog fragment can't dismiss inside it).
                ((DialogFragment) target).dismissAllowingStateLoss();
                return;
            case 11:
                // Antivirus: the result page is up; its done tick plays (onAnimationComplete goes on).
                ((AntivirusMainActivity) target).taskCompleteAnimView.startAnimation();
                return;
            case 12:
                // Virus pattern update: the "no update needed" state, after the 2 s minimum.
                ((VirusPatternUpdateActivity) target).showNoNeedUpdate();
                return;
            case 13:
                // The break-in photo is written (BitmapSaveThread): the front camera is closed.
                ((intruder.BitmapSaveThread) target).params.releaseCamera();
                return;
            case 14:
                // Break-in alert list: "clear all", on its own thread.
                BreakInAlertRunnable.clearAll((BreakInAlertListPresenter) target);
                return;
            case 16: {
                // A new battery percent or drain estimate: the widgets that show them are redrawn.
                BatteryMonitor monitor = (BatteryMonitor) target;
                // Both battery widget types are refreshed on every run, whether or not a notice
                // follows.
                WidgetUpdaterRegistry.requestUpdate(monitor.context, EstimatedBatteryWidgetProvider.class);
                WidgetUpdaterRegistry.requestUpdate(monitor.context, BatteryInfoWidgetProvider.class);
                // A full charge (1), or a low battery while draining (2), is told in the battery
                // notification.
                boolean charging = monitor.isBatteryCharging();
                float percent = monitor.getBatteryPercent();
                // E.g. 100% while charging sends 1 and 18% while unplugged sends 2, while 50% or
                // 15% while charging sends nothing. This job keeps no record of a notice already
                // sent, so every run at these levels calls it again.
                if (charging && percent >= 100.0f) {
                    NotificationHelper.getInstance(monitor.context).sendBatteryInfoNotification(1);
                } else if (!charging && percent <= 20.0f) {
                    NotificationHelper.getInstance(monitor.context).sendBatteryInfoNotification(2);
                }
                return;
            }
            case 17: {
                // Empty folder cleaner: the done tick has played; the result page follows, after
                // the interstitial when one shows (a_2.onProceed, or onPendingResume on return, opens it).
                CleanEmptyFolderActivity activity = (CleanEmptyFolderActivity) target;
                // A finishing screen gets no interstitial and no result page.
                if (!activity.isFinishing()) {
                    activity.showInterstitialBeforeResult(new androidx.core.view.inputmethod.a_2(activity, 17));
                }
                return;
            }
            case 18:
                // Junk scan: the result list is filled; the screen leaves the scanning state for the
                // list and clean button (state 3, in which showDetails drops late scan progress).
                ((ScanJunkActivity) target).setViewState(3);
                return;
            case 19: {
                // Back-to-front landing: the app-open ad is ready in time and is shown; its
                // callback ends the landing when the ad closes or fails to show.
                AppOpenAdCountDownTimer timer = (AppOpenAdCountDownTimer) target;
                // The timer keeps the landing activity it was started for.
                BackToFrontLandingActivity activity = timer.activity;
                // The landing may already be closing when the timer fires, and then nothing is
                // shown.
                if (activity.isFinishing()) {
                    return;
                }
                com.velvotra.core.AdsManager manager = com.velvotra.core.AdsManager.getInstance();
                AppOpenAdCallback callback = new AppOpenAdCallback(timer);
                // Without the ads core or a loaded app-open ad, the callback's failure path runs
                // directly, so the landing ends just as it would after a failed show.
                if (manager.adsCoreApi != null && manager.appOpenAd != null) {
                    manager.appOpenAd.show(activity, "O_AppStart", callback);
                    return;
                }
                callback.onAdFailedToShow();
                return;
            }
            case 21: {
                // Developer screen: the NC debug flag was flipped; the app section shows the new value.
                DeveloperActivity activity = (DeveloperActivity) target;
                // Guarded with isDestroyed, since the flag change may complete after the screen
                // has gone.
                if (!activity.isDestroyed()) {
                    activity.setupAppSection();
                }
                return;
            }
            case 22: {
                // Speed test: the trace lookup failed for good (as tasks.TaskRunnable 6): location unknown.
                NetworkSpeedTester tester = (NetworkSpeedTester) target;
                // With no listener, nobody is waiting for the result, and the job does nothing.
                if (tester.listener != null) {
                    tester.listener.onStart();
                }
                return;
            }
            case 23: {
                // Speed test done: the gauge gives way to the "test again" button (BackClickListener 5 undoes this).
                NetworkSpeedTestMainActivity activity = (NetworkSpeedTestMainActivity) target;
                // Skipped once the screen is finishing, so a result arriving late changes no
                // views.
                if (activity.isFinishing()) {
                    return;
                }
                activity.gaugeView.setVisibility(View.GONE);
                activity.lottieContainer.setVisibility(View.VISIBLE);
                return;
            }
            case 24:
                // Speed test: the download phase starts; the error text goes and the gauge resets.
                ((SelmeMexView) target).showTips();
                return;
            case 25: {
                // Speed test: the download phase's 15 s are over: the view gets the download speed
                // (showBoostFailure = download finished), then the upload phase starts
                // (permissionguide.TaskRunnable 21).
                SpeedTestCountdown countdown = (SpeedTestCountdown) target;
                NetworkSpeedTestPresenter presenter = countdown.presenter;
                // The presenter's view is null once the screen has detached; the download speed is
                // then not shown, but the upload phase still starts.
                SelmeMexView view = (SelmeMexView) presenter.view;
                if (view != null) {
                    view.showBoostFailure(presenter.speedTester.downloadSpeed);
                }
                // Run on the current thread rather than posted, so the upload phase begins right
                // after the download result.
                new permissionguide.TaskRunnable(countdown, 21).run();
                return;
            }
            case 27: {
                // Notification cleaner, "clean all": the "turned on" notice is dropped as a swipe of it does.
                TelsaRaMainActivity activity = (TelsaRaMainActivity) target;
                SharedPreferences prefs = activity.getSharedPreferences("notification_clean", 0);
                SharedPreferences.Editor editor = prefs == null ? null : prefs.edit();
                if (editor != null) {
                    editor.putBoolean("show_open_success_in_list", false);
                    // apply writes in the background, so the header is hidden at once without
                    // waiting for the disk.
                    editor.apply();
                }
                // Hides the notice in the list now; the stored false keeps it hidden next time.
                activity.adapter.setShowHeader(false);
                return;
            }
            case 28: {
                // Secure browser, first launch: a tip above the bookmark button tells what it
                // does; it is shown once.
                WebBrowserActivity activity = (WebBrowserActivity) target;
                if (activity.isFinishing()) {
                    return;
                }
                // Stored before the tip appears, so it counts as shown even if the screen closes
                // or the tip is never tapped.
                SecureBrowserSettings.prefs.setBoolean(activity, "has_shown_bookmark_tip", true);
                TextView tip = new TextView(activity);
                tip.setText(R.string.text_browser_bookmark_tip);
                tip.setTextColor(Color.WHITE);
                tip.setBackgroundColor(ContextCompat.getColor(activity, R.color.colorPrimary));
                // 12 dp in pixels, e.g. 24 px at density 2.0.
                int padding = Math.round(12 * activity.getResources().getDisplayMetrics().density);
                tip.setPadding(padding, padding, padding, padding);
                // Focusable and outside-touchable, so back or a touch outside closes it, and a tap
                // on the tip closes it too.
                PopupWindow popup = new PopupWindow(tip, ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, true);
                popup.setOutsideTouchable(true);
                tip.setOnClickListener(v -> popup.dismiss());
                View anchor = activity.bottomBar.bookmarkButton;
                // The tip has not been laid out yet, so it is measured here to learn its height
                // before it is placed.
                tip.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                // A drop-down sits below its anchor; shifting it up by the anchor's height plus
                // the tip's puts the tip's bottom on the anchor's top, e.g. 48 and 60 px give an
                // offset of -108.
                popup.showAsDropDown(anchor, 0, -anchor.getHeight() - tip.getMeasuredHeight());
                return;
            }
            case 29: {
                // Toolbar service, after startForeground: post the notification just built (as com.vungle.ads.c 18).
                ToolbarService service = (ToolbarService) target;
                NotificationManager manager = service.getNotificationManager();
                // Nothing is posted when the service has no notification manager or hasn't built
                // its notification.
                if (manager != null && service.notification != null) {
                    manager.notify(180702, service.notification);
                }
                return;
            }
            default:
                // Ids with no case here fail loudly instead of doing nothing.
                throw new IllegalStateException("ActivityRunnable id not in the build yet: " + id);
        }
    }
}
