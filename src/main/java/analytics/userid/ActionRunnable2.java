/*
 * Pairs a target object with an integer code so that one Runnable class can carry many unrelated
 * deferred actions and run them later. run() switches on the code, casts the target to the type
 * that branch expects and performs a single action, such as updating antivirus or speed-test
 * screens, finishing or launching activities, restarting animations, starting the toolbar service
 * or loading the Wi-Fi whitelist. The caller must pair each code with the right target type,
 * because a mismatch throws ClassCastException at the cast. Code 19 reposts a fresh instance of
 * itself, which gives a repeating 500 ms loop. safedkStartActivity is the launch helper that code
 * 11 uses.
 */
package analytics.userid;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.fragment.app.FragmentActivity;
import androidx.media3.common.s_2;

import com.safedk.android.utils.Logger;
import com.vungle.ads.BaseFullscreenAd;
import com.vungle.ads.BaseFullscreenAd$play$1;
import com.vungle.ads.NativeAd;
import com.vungle.ads.NativeAd$adPlayCallback$1;
import com.vungle.ads.internal.presenter.MRAIDPresenter;

import app.main.AppStartPresenter;
import app.main.AppStartPresenter.AppStartAdCallback;

import app.core.ForegroundServiceStarter;

import app.listeners.ActivityRunnable;

import java.util.ArrayList;

import fingerprint.FingerprintAuthenticator;
import fingerprint.FingerprintAuthenticator.FingerprintCallback;

import app.antivirus.AntivirusIgnoreManager;
import app.antivirus.VirusScanner;

import ora.lib.antivirus.ui.activity.AntivirusAppsActivity;
import ora.lib.antivirus.ui.activity.AntivirusMainActivity;
import ora.lib.antivirus.ui.activity.RealtimeVirusDetectedActivity;
import ora.lib.antivirus.ui.presenter.AntivirusMainPresenter;
import ora.lib.elvifen.ui.activity.ScanElviFenActivity;
import ora.lib.main.ui.activity.BackToFrontLandingActivity;
import ora.lib.main.ui.activity.LandingActivity;
import ora.lib.main.ui.activity.SamsungNeverSleepGuideActivity;
import ora.lib.main.ui.activity.developer.DeveloperActivity;
import ora.lib.networkspeed.ui.activity.NetworkSpeedTestMainActivity;
import ora.lib.networkspeed.ui.presenter.NetworkSpeedTestPresenter;
import ora.lib.networktraffic.ui.activity.NetworkTrafficMainActivity;
import ora.lib.securebrowser.ui.activity.WebBrowserActivity;
import ora.lib.securebrowser.ui.view.ExitInhaleAnimView;
import ora.lib.toolbar.service.ToolbarService;
import ora.lib.videocompress.ui.activity.VideoCompressingActivity;
import ora.lib.widget.activity.WidgetFunctionActivity;
import ora.lib.widget.provider.EstimatedBatteryWidgetProvider;
import ora.lib.wifisecurity.ui.activity.WifiSecurityMainActivity;
import ora.lib.wifisecurity.ui.presenter.WifiSecurityWhiteListPresenter;

import app.speedtest.timer.SpeedTestCountdown;

import app.selmemex.view.MainView;
import app.selmemex.view.SelmeMexView;

import antivirus.ui.callback.AntivirusMainInitTask;

import app.permission2.DispatchRunnable;

import animation.ViewAnimatorUpdater;

import dao.BookmarkDatabase;

import database.DatabaseHelper;

import db.PresenterProvider;

import analytics.Analytics;

import app.toolbar2.AppContextHolder;
import app.toolbar2.ToolbarPreferences;

import lockcore.LockManagerProvider;

import app.protection.view.AntivirusMainView;

public final class ActionRunnable2 implements Runnable {
    /**
     * Selects the branch in run(); codes that match no case, including 18, fall to the default
     * whitelist branch.
     */
    public final int type;
    /**
     * Object the chosen branch acts on; each branch casts it to its own expected type, so it must
     * be non-null and of that type.
     */
    public final Object target;

    /**
     * Arguments are in the order (target, type), the reverse of the field order.
     */
    public ActionRunnable2(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Dispatches on type and runs the chosen branch on the calling thread, so UI work here expects
     * to be posted to the main thread.
     */
    @Override
    public final void run() {
        // Cases 1 to 3 return right away and the others break; both end run() the same way, since
        // nothing follows the switch.
        switch (type) {
            case 1: {
                // Codes 1 to 3 only hand the target to a static method of the matching ad class
                // and do nothing else here.
                BaseFullscreenAd$play$1.g((BaseFullscreenAd) target);
                return;
            }
            case 2: {
                NativeAd$adPlayCallback$1.e((NativeAd) target);
                return;
            }
            case 3: {
                MRAIDPresenter.c((MRAIDPresenter) target);
                return;
            }
            case 4: {
                VirusScanner target1 = (VirusScanner) target;
                // With no listener set, the threat count is never computed and the scan screen is
                // left unchanged.
                VirusScanner.ScanListener sl = target1.scanCallback;
                if (sl != null) {
                    // The icon update is driven by how many results are currently held, so for
                    // example 3 stored results pass 3.
                    int virusCount = target1.virusResults.size();
                    // Assumes the listener is the main presenter's ScanCallback; any other
                    // listener implementation throws ClassCastException here.
                    AntivirusMainPresenter.ScanCallback scanCallback = (AntivirusMainPresenter.ScanCallback) sl;
                    // The view is null once the presenter is detached, and in that case the update
                    // is skipped.
                    pi.AntivirusMainView mainView = scanCallback.presenter.view;
                    if (mainView != null) {
                        mainView.updateScanIconsByThreat(virusCount);
                    }
                }
                break;
            }
            case 5: {
                AntivirusAppsActivity target1 = (AntivirusAppsActivity) target;
                // A finishing activity gets no interstitial and no result step.
                if (!target1.isFinishing()) {
                    target1.getIntent();
                    target1.showInterstitialBeforeResult(new s_2(target1, 15));
                }
                break;
            }
            case 6: {
                AntivirusMainActivity target1 = (AntivirusMainActivity) target;
                target1.showInterstitialBeforeResult(new s_2(target1, 16));
                // Exit is allowed once the result step has been handed to showInterstitialBeforeResult, whether or not
                // it has finished.
                target1.isExitAllowed = true;
                break;
            }
            case 7: {
                // Store the detected app in the ignore list
                RealtimeVirusDetectedActivity target1 = (RealtimeVirusDetectedActivity) target;
                AntivirusIgnoreManager ignoreManager = AntivirusIgnoreManager.getInstance(target1);
                // The ignore entry is keyed by the package name of the scan result shown on this
                // screen.
                String packageName = target1.scanResult.packageName;
                BookmarkDatabase database = ignoreManager.dbHelper;
                ContentValues values = new ContentValues();
                values.put("package_name", packageName);
                // The insert time is stored in milliseconds since the epoch alongside the package.
                values.put("timestamp", Long.valueOf(System.currentTimeMillis()));
                ((DatabaseHelper) database.dbHelper).getWritableDatabase().insert("antivirus_ignore_app", null, values);
                break;
            }
            case 8: {
                FingerprintAuthenticator target1 = (FingerprintAuthenticator) target;
                // The message is logged before identification starts, so each attempt leaves a
                // debug line even if startIdentify fails.
                FingerprintAuthenticator.LOG.debug("Fingerprint startIdentify");
                // Results of the identification come back through a FingerprintCallback that wraps
                // this authenticator.
                LockManagerProvider.getInstance(target1).startIdentify(new FingerprintCallback(target1));
                break;
            }
            case 9: {
                ScanElviFenActivity target1 = (ScanElviFenActivity) target;
                // Moves the scan screen to state 3.
                target1.updateScanState(3);
                break;
            }
            case 10: {
                BackToFrontLandingActivity target1 = (BackToFrontLandingActivity) target;
                target1.finishLanding();
                break;
            }
            case 11: {
                FragmentActivity target1 = (FragmentActivity) target;
                // The intent built here is never null, so the helper always reaches startActivity.
                safedkStartActivity(target1, new Intent(target1, SamsungNeverSleepGuideActivity.class));
                break;
            }
            case 12: {
                AppStartPresenter target1 = (AppStartPresenter) target;
                LandingActivity landingActivity = target1.activity;
                // If the landing screen is already finishing, neither the ad nor the fallback
                // callback runs.
                if (!landingActivity.isFinishing()) {
                    // The ad is shown only when the manager's core API and its app-open shower are
                    // both set; if the shower is asked to show, the callback is left to it and run()
                    // returns.
                    com.velvotra.core.AdsManager manager = com.velvotra.core.AdsManager.getInstance();
                    AppStartAdCallback callback = new AppStartAdCallback(target1);
                    if (manager.adsCoreApi != null) {
                        com.velvotra.core.AdsManager.AppOpenAdPresenter adShower = manager.appOpenAd;
                        if (adShower != null) {
                            adShower.show(landingActivity, "O_AppStart", callback);
                            return;
                        }
                    }
                    // No ad available, continue directly
                    callback.onAdFailedToShow();
                }
                break;
            }
            case 13: {
                DeveloperActivity target1 = (DeveloperActivity) target;
                // The info section is not rebuilt after the activity is destroyed, so delayed posts cannot
                // touch torn-down views.
                if (target1.isDestroyed()) {
                    return;
                }
                target1.setupInfoSection();
                break;
            }
            case 14: {
                // Shows the empty state first, then the dialog, both on the same view taken from
                // the presenter provider.
                NetworkSpeedTestMainActivity target1 = (NetworkSpeedTestMainActivity) target;
                PresenterProvider presenterProvider = target1.presenterProvider;
                ((MainView) presenterProvider.getPresenter()).showEmpty();
                ((MainView) presenterProvider.getPresenter()).showDialog();
                break;
            }
            case 15: {
                NetworkSpeedTestPresenter target1 = (NetworkSpeedTestPresenter) target;
                SelmeMexView mainView = (SelmeMexView) target1.view;
                // When no view is attached, nothing starts and running stays as it was.
                if (mainView != null) {
                    // Marks the test running before the UI step is posted and the timeout timer
                    // starts.
                    target1.running = true;
                    Handler handler = target1.handler;
                    // Code 24 tells ActivityRunnable which action to run on the view, and it runs
                    // later on the presenter's handler.
                    ActivityRunnable activityRunnable = new ActivityRunnable(mainView, 24);
                    handler.post(activityRunnable);
                    // A new countdown replaces any earlier one held in timeoutTimer.
                    target1.timeoutTimer = new SpeedTestCountdown(target1);
                    target1.timeoutTimer.start();
                }
                break;
            }
            case 16: {
                // Code 16 targets the countdown, not the presenter, and reaches the presenter
                // through it.
                SpeedTestCountdown countDown = (SpeedTestCountdown) target;
                NetworkSpeedTestPresenter target1 = countDown.presenter;
                SelmeMexView mainView = (SelmeMexView) target1.view;
                if (mainView != null) {
                    // Pushes the tester's current download speed to the view each time this runs;
                    // nothing is pushed when the view is detached.
                    mainView.updateMemory(target1.speedTester.downloadSpeed);
                }
                break;
            }
            case 17: {
                NetworkTrafficMainActivity target1 = (NetworkTrafficMainActivity) target;
                // Scrolls the app list back to its first item with animation.
                target1.appsRecyclerView.smoothScrollToPosition(0);
                break;
            }
            case 19: {
                // Advance the loading progress and schedule the next step
                WebBrowserActivity.FullScreenChromeClient setFullScreen = (WebBrowserActivity.FullScreenChromeClient) target;
                WebBrowserActivity mainActivity = (WebBrowserActivity) setFullScreen.getActivity();
                // The client may be detached from its activity, and then the loop stops without
                // rescheduling.
                if (mainActivity == null) {
                    return;
                }
                int progress = mainActivity.locationBar.getProgress();
                // The bar only creeps while it is at 90 or below, so it tops out at 91: for
                // example 90 becomes 91, and 91 stays 91.
                if (progress <= 90) {
                    mainActivity.locationBar.setProgress(progress + 1);
                }
                // The step reschedules itself every 500 ms for as long as getLoadingStarted()
                // returns true, and the loop ends once that flag is cleared elsewhere.
                if (setFullScreen.getLoadingStarted()) {
                    setFullScreen.setLoadingStarted(true);
                    new Handler().postDelayed(new ActionRunnable2(setFullScreen, 19), 500L);
                }
                break;
            }
            case 20: {
                ExitInhaleAnimView target1 = (ExitInhaleAnimView) target;
                Animator overScrollInAnimator = target1.progress2Animator;
                if (overScrollInAnimator != null) {
                    // Listeners are removed before end() so that the old animators' end callbacks
                    // do not fire during the restart.
                    overScrollInAnimator.removeAllListeners();
                    target1.progress2Animator.end();
                }
                Animator flipAnimator = target1.progress1Animator;
                if (flipAnimator != null) {
                    flipAnimator.removeAllListeners();
                    target1.progress1Animator.end();
                }
                // Both new animators share this one interpolator and run from 0 to 100 over 1200
                // ms.
                AccelerateDecelerateInterpolator curveInterpolator = new AccelerateDecelerateInterpolator();
                target1.progress2Animator = ValueAnimator.ofFloat(0.0F, 100.0F);
                target1.progress2Animator.setDuration(1200L);
                target1.progress2Animator.setInterpolator(curveInterpolator);
                target1.progress1Animator = ValueAnimator.ofFloat(0.0F, 100.0F);
                target1.progress1Animator.setDuration(1200L);
                target1.progress1Animator.setInterpolator(curveInterpolator);
                target1.progress2Animator.addUpdateListener(new ViewAnimatorUpdater(target1, 6));
                target1.progress1Animator.addUpdateListener(new com.applovin.exoplayer2.ui.m_2(target1, 4));
                // Only progress1Animator is started in this step, while progress2Animator is only
                // set up here.
                target1.progress1Animator.start();
                break;
            }
            case 21: {
                AppContextHolder target1 = (AppContextHolder) target;
                Context context = target1.context;
                // The toolbar service is started only when the toolbar preference is on for this
                // context.
                if (ToolbarPreferences.isToolbarEnabled(context)) {
                    Intent intent = new Intent(context, ToolbarService.class);
                    ForegroundServiceStarter.getInstance(context).startServiceInternal(intent, true, false, new androidx.constraintlayout.core.state.f_2(25));
                }
                break;
            }
            case 22: {
                VideoCompressingActivity target1 = (VideoCompressingActivity) target;
                // Skipping an activity that is already finishing avoids setting the result and
                // calling finish a second time.
                if (target1.isFinishing()) {
                    return;
                }
                // Result code -1 is Activity.RESULT_OK, and it is set before finish() so the
                // caller receives it.
                target1.setResult(-1);
                target1.finish();
                break;
            }
            case 23: {
                WidgetFunctionActivity target1 = (WidgetFunctionActivity) target;
                target1.addWidget(EstimatedBatteryWidgetProvider.class, "estimated_battery_widget");
                // After the widget request, an analytics event is recorded that tags the click
                // with the battery-estimation widget type.
                android.support.v4.media.e_2.p("widget_type", "BatteryEstimation", Analytics.getInstance(), "CLK_AddWidget");
                break;
            }
            case 24: {
                WifiSecurityMainActivity target1 = (WifiSecurityMainActivity) target;
                // Unlike code 6, nothing else is changed after the interstitial request is handed
                // off.
                target1.showInterstitialBeforeResult(new androidx.media3.exoplayer.video.a_2(target1, 28));
                break;
            }
            default: {
                // Handles every code without its own case, so a target that is not this presenter
                // throws ClassCastException.
                WifiSecurityWhiteListPresenter target1 = (WifiSecurityWhiteListPresenter) target;
                // The query runs on the calling thread, and its result list is then posted to the
                // handler inside DispatchRunnable with code 14.
                ArrayList bssidList = target1.store.query(true);
                Handler handler = target1.handler;
                DispatchRunnable dispatchRunnable = new DispatchRunnable(14, target1, bssidList);
                handler.post(dispatchRunnable);
            }
        }
    }

    /**
     * Launches the intent from the given context, returning without doing anything when the intent
     * is null.
     */
    public static void safedkStartActivity(Context context, Intent intent) {
        // The fixed log line is written before the null check, so it appears even when nothing is
        // started.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
