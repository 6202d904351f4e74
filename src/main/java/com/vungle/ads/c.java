/*
 * Runs one of many steps by casting target to the type that actionId expects and updating that
 * screen or service. The steps cover the antivirus scan and its preparing screen, the result-page
 * transition, the app-open interstitial, the engine start button, the speed test, the
 * notification-clean guide, the screenshot recycle bin, the toolbar notification and the
 * video-compress exit prompt. Most cases first check that the view or activity is still usable,
 * since the step may run after the screen is gone. Unknown ids do nothing.
 */
package com.vungle.ads;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;

import app.main.AppOpenInterstitialAdCallback;
import app.main.AppOpenInterstitialCountDownTimer;
import app.recommend.ResultAnimatorListener;
import com.velvotra.core.AdsManager;
import clean.master.antivirus.battery.ora.R;
import com.welvelix.common.ui.dialog.ThinkDialogFragment;
import ora.lib.videocompress.ui.activity.ActivityDismissListener;
import ora.lib.videocompress.ui.activity.VideoCompressingActivity;
import ui.dialog.DialogButtonListener;
import app.selmemex.view.SelmeMexView;
import app.speedtest.timer.SpeedTestCountdownAlt;
import ora.lib.networkspeed.ui.presenter.NetworkSpeedTestPresenter;
import app.recommend.ResultFragment;
import ora.lib.antivirus.ui.activity.AntivirusEngineReadyActivity;
import ora.lib.antivirus.ui.activity.PrepareScanVirusActivity;
import ora.lib.main.ui.activity.InitEngineActivity;
import ora.lib.screenshotclean.ui.activity.ScreenshotRecycleBinActivity;
import ora.lib.telsara.ui.activity.TelsaRaGuideActivity;
import ora.lib.toolbar.service.ToolbarService;

// Runs a delayed step of the target object according to the action id.
public final class c implements Runnable {
    /**
     * Cast in run to the type its actionId names; a mismatch throws ClassCastException.
     */
    public final Object target;
    public final int actionId;

    public c(Object target, int actionId) {
        this.target = target;
        this.actionId = actionId;
    }

    @Override
    public final void run() {
        switch (actionId) {
            case 4: {
                // The antivirus scan's device checks are done: the app step ends with the count of
                // installed apps and the virus step starts.
                app.antivirus.VirusScanner scanner = (app.antivirus.VirusScanner) target;
                // With no scan callback nobody is listening, so both steps are skipped.
                if (scanner.scanCallback != null) {
                    // The callback must be the presenter's ScanCallback; a null view means the
                    // presenter has no screen attached, and then nothing is shown.
                    pi.AntivirusMainView view = ((ora.lib.antivirus.ui.presenter.AntivirusMainPresenter.ScanCallback) scanner.scanCallback).presenter.view;
                    if (view != null) {
                        // getInstalledPackages(0) lists the packages with no extra flags; the size
                        // of that list is the app count reported.
                        view.finishAppScan(scanner.context.getPackageManager().getInstalledPackages(0).size());
                        view.startVirusScan();
                    }
                }
                break;
            }
            case 5: {
                // The antivirus preparing step is over: a visible screen moves on to the engine's
                // ready screen; a paused one does so in onResume.
                PrepareScanVirusActivity activity = (PrepareScanVirusActivity) target;
                // Set unconditionally, because it is the only trace of the finished step left for
                // the resume path.
                activity.scanFinished = true;
                if (!activity.isPaused && !activity.isFinishing()) {
                    activity.startActivity(new Intent(activity, AntivirusEngineReadyActivity.class));
                    // finish removes the preparing screen, so back from the ready screen does not
                    // return to it.
                    activity.finish();
                }
                break;
            }
            case 7: {
                // The result page's transition, 1.5 s after its view is built: the full-screen
                // overlay shrinks away while the OK icon and message move onto the result header.
                ResultFragment fragment = (ResultFragment) target;
                View root = fragment.getView();
                // The step runs after a delay, so the fragment's view or icon may already be gone;
                // then no transition plays.
                if (root == null || fragment.iconView == null) {
                    break;
                }
                int[] iconPos = new int[2];
                int[] rootPos = new int[2];
                fragment.iconView.getLocationInWindow(iconPos);
                root.getLocationInWindow(rootPos);
                // Both positions are window-relative, so the difference is the icon's y inside the
                // fragment; for example, an icon at 500 and a root at 80 give 420.
                float iconY = iconPos[1] - rootPos[1];
                // The message keeps its layout gap below the icon; for example, iconY 420, an icon
                // height of 96 and a 24 px gap between the icon's bottom and the message's top
                // give 540.
                float messageY = iconY + fragment.iconView.getHeight()
                        + (fragment.messageView.getTop() - fragment.iconView.getBottom());
                // HeightProperty sets the overlay's height on each frame, from its current height
                // down to 0.
                ObjectAnimator background = ObjectAnimator.ofInt(fragment.transitionBgView,
                        new ResultFragment.HeightProperty(Integer.class, "height"),
                        fragment.transitionBgView.getHeight(), 0);
                // View.Y is animated from the view's current y to the target computed above.
                ObjectAnimator okIcon = ObjectAnimator.ofFloat(fragment.transitionOkView, View.Y,
                        fragment.transitionOkView.getY(), iconY);
                ObjectAnimator message = ObjectAnimator.ofFloat(fragment.transitionMessageView, View.Y,
                        fragment.transitionMessageView.getY(), messageY);
                AnimatorSet transition = new AnimatorSet();
                transition.playTogether(background, okIcon, message);
                transition.setDuration(500L);
                // The listener is attached before start, so it receives every event of the set.
                transition.addListener(new ResultAnimatorListener(fragment));
                transition.start();
                break;
            }
            case 8: {
                // Back-to-front landing: the interstitial standing in for the app-open ad is
                // ready in time and is shown; its callback ends the landing when it closes or
                // fails to show.
                AppOpenInterstitialCountDownTimer timer = (AppOpenInterstitialCountDownTimer) target;
                // The ad is skipped when the screen is already finishing, and its callback is then
                // never created.
                if (!timer.activity.isFinishing()) {
                    // O_AppStart is the placement name the interstitial is shown under.
                    AdsManager.getInstance().showInterstitialAd(timer.activity, "O_AppStart",
                            new AppOpenInterstitialAdCallback(timer));
                }
                break;
            }
            case 9: {
                // The engine set-up is done: the start button becomes usable.
                InitEngineActivity activity = (InitEngineActivity) target;
                // Setting both enabled and full alpha makes the button respond and stop looking
                // dimmed.
                activity.startButton.setEnabled(true);
                activity.startButton.setAlpha(1.0f);
                break;
            }
            case 12: {
                // The speed test's download failed after its retries.
                NetworkSpeedTestPresenter presenter = ((NetworkSpeedTestPresenter.TestListener) target).presenter;
                SelmeMexView view = (SelmeMexView) presenter.view;
                if (view != null) {
                    view.showDownloadError();
                }
                break;
            }
            case 13: {
                // Upload countdown tick: the upload speed measured so far goes to the screen.
                NetworkSpeedTestPresenter presenter = ((SpeedTestCountdownAlt) target).presenter;
                SelmeMexView view = (SelmeMexView) presenter.view;
                if (view != null) {
                    // Each tick shows the latest uploadSpeed from speedTester; a detached view
                    // drops the value.
                    view.showMemory(presenter.speedTester.uploadSpeed);
                }
                break;
            }
            case 14: {
                // The notification-clean guide, once its description has faded in: the guide
                // animation plays and the open button starts flashing.
                TelsaRaGuideActivity activity = (TelsaRaGuideActivity) target;
                // A finishing guide skips both, so the animation never starts on a closing screen.
                if (!activity.isFinishing()) {
                    activity.guideAnimView.playAnimation();
                    activity.openCleanButton.setFlashEnabled(true);
                }
                break;
            }
            case 17: {
                // Screenshot recycle bin: the selection changed; every cell rebinds its check
                // state and the buttons follow.
                ScreenshotRecycleBinActivity activity = (ScreenshotRecycleBinActivity) target;
                // notifyDataSetChanged rebinds every cell, since any number of check states may
                // have changed.
                activity.adapter.notifyDataSetChanged();
                // Runs after the rebind request, so the buttons follow the new selection.
                activity.updateButtonsState();
                break;
            }
            case 18: {
                // Toolbar service: post the notification just rebuilt for the torch state.
                ToolbarService service = (ToolbarService) target;
                NotificationManager manager = service.getNotificationManager();
                // Nothing is posted when the service has no notification manager or has no
                // notification built yet.
                if (manager != null && service.notification != null) {
                    // Posting under a fixed id replaces the earlier notification with that id
                    // instead of adding another one.
                    manager.notify(180702, service.notification);
                }
                break;
            }
            case 19: {
                // Video compressing screen, back while videos compress: asks before stopping and
                // leaving (ui.dialog.DialogButtonListener 7 cancels and finishes).
                VideoCompressingActivity activity = (VideoCompressingActivity) target;
                // Builds a yes/no confirmation; only the positive button carries an action,
                // DialogButtonListener case 7.
                ThinkDialogFragment.Builder builder = new ThinkDialogFragment.Builder(activity);
                builder.setMessage(R.string.dialog_msg_exit_video_compress);
                // No has no listener, so pressing it starts no action of its own.
                builder.setNegativeButton(R.string.no, null);
                builder.setPositiveButton(R.string.yes, new DialogButtonListener(activity, 7));
                // Assigned to progressDialog, replacing whatever dialog that field held before.
                activity.progressDialog = builder.create();
                // The dismiss listener is attached before show, so no dismissal is missed.
                activity.progressDialog.setOnDismissListener(new ActivityDismissListener(activity));
                activity.progressDialog.show();
                break;
            }
            default:
                break;
        }
    }
}
