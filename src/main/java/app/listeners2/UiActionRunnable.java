/*
 * Each run performs one deferred UI step on the target object, with kind choosing which screen or
 * view is affected and which step runs. Several branches drive animations or refresh widgets: the
 * result fragment's flying icon and message, the junk-clean mask and spinner, the screenshot
 * selection summary, the recycle bin after a restore, and the compressed video list. Others move a
 * flow forward: showing junk-clean or cleaning results behind an interstitial, running the junk
 * rule pre-scan, or closing a guide screen. The target must be the class its branch casts to. Any
 * kind without its own case, 6 included, reaches the default branch and needs a
 * VideoCompressingActivity.
 */
package app.listeners2;

import ora.lib.screenshotclean.ui.presenter.ScreenshotRecycleBinPresenter;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import clean.master.antivirus.battery.ora.R;

import app.activity.DialogHostDelegate;
import logging.Logger2;
import app.clean.contract.ScreenshotView;
import app.cleancount.CleanCountUpdateListener;
import app.core.DensityUtils;
import app.core.SizeFormatter;
import app.core.AppInfoUtil;
import app.junk.ui.ProgressAnimatorListener;
import app.junk.ui.ViewUpdateListener;
import db.PresenterProvider;
import app.recommend.ResultAnimatorListener;
import app.recommend.ResultFragment;
import ui.dispatch.DispatchRunnable;
import app.ui.animation.ValueUpdateListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import mireria.JunkCleaningListener;

import ora.lib.elvifen.ui.activity.ScanElviFenActivity;
import ora.lib.common.ui.view.MaskAnimatorListener;
import ora.lib.common.ui.view.MaskingView;
import ora.lib.mireria.ui.activity.CleanJunkActivity;
import ora.lib.mireria.ui.presenter.PrepareScanJunkPresenter;
import ora.lib.mireria.ui.view.DotProgress;
import ora.lib.mireria.ui.view.JunkCleaningView;
import ora.lib.mireria.ui.view.JunkProcessView;
import ora.lib.telsara.ui.activity.TelsaRaMainActivity;
import ora.lib.telsara.ui.activity.PermissionEnableGuideActivity;
import ora.lib.screenshotclean.model.ScreenshotImage;
import ora.lib.screenshotclean.ui.activity.ScreenshotMainActivity;
import ora.lib.screenshotclean.ui.activity.ScreenshotRecycleBinActivity;
import ora.lib.videocompress.ui.activity.VideoCompressingActivity;

import screenshot3.ScreenshotPagerDialog;

public final class UiActionRunnable implements Runnable {
    public final int kind;
    public final Object target;
    /**
     * The pairing of target and kind is only checked when run casts the target.
     */
    public UiActionRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
    @Override
    public final void run() {
        switch(kind) {
            case 0:
            {
                ScanElviFenActivity activity = (ScanElviFenActivity) target;
                Logger2 logger2 = ScanElviFenActivity.LOG;
                activity.updateScanState(3);
                break;
            }
            case 1:
            {
                ResultFragment fragment = (ResultFragment) target;
                Logger2 logger2 = ResultFragment.logger;
                Context context = fragment.getContext();
                // With no context the fragment is not attached, so the whole transition is
                // skipped.
                if (context != null) {
                    int[] array = new int[2];
                    // The icon's window coordinates are the destination. X is used as is, while y
                    // has the status bar height subtracted.
                    fragment.iconView.getLocationInWindow(array);
                    ImageView imageView = fragment.transitionOkView;
                    float currentX = imageView.getX();
                    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(imageView, View.X, new float[]{currentX, (float) array[0]});
                    ImageView imageView2 = fragment.transitionOkView;
                    float currentY = imageView2.getY();
                    ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(imageView2, View.Y, new float[]{currentY, array[1] - AppInfoUtil.getStatusBarHeight(context)});
                    // The scale is chosen so that transitionOkView ends at the icon's width. For
                    // example, a 48 px icon and a 96 px view give 0.5. When both widths are 0 the
                    // quotient is NaN, and the scale falls back to 1.
                    float targetScale = (float) fragment.iconView.getWidth() / (float) fragment.transitionOkView.getWidth();
                    if (Float.isNaN(targetScale)) {
                        targetScale = 1.0F;
                    }
                    // ObjectAnimator with a single value animates from the property's current
                    // value, so the scale always starts from wherever the view is.
                    ObjectAnimator objectAnimator3 = ObjectAnimator.ofFloat(fragment.transitionOkView, View.SCALE_X, new float[]{targetScale});
                    ObjectAnimator objectAnimator4 = ObjectAnimator.ofFloat(fragment.transitionOkView, View.SCALE_Y, new float[]{targetScale});
                    // A top-left pivot keeps the shrinking view's corner on the animated X and Y
                    // instead of drifting toward its center.
                    fragment.transitionOkView.setPivotX(0.0F);
                    fragment.transitionOkView.setPivotY(0.0F);
                    ObjectAnimator objectAnimator5 = ObjectAnimator.ofInt(fragment.transitionBgView, new ResultFragment.HeightProperty(Integer.class, "height"), new int[]{fragment.transitionBgView.getHeight(), 115});
                    View imageView3 = fragment.transitionMessageView;
                    float currentY3 = imageView3.getY();
                    // The message lands 44 dp below the icon's adjusted y.
                    float destY = (float) (array[1] - AppInfoUtil.getStatusBarHeight(context)) + DensityUtils.dpToPxWithContext(context, 44.0F);
                    ObjectAnimator objectAnimator6 = ObjectAnimator.ofFloat(imageView3, View.Y, new float[]{currentY3, destY});
                    float currentX3 = (float) fragment.messageView.getWidth();
                    // The message is scaled to messageView's width, with the same NaN fallback to
                    // 1 when both widths are 0.
                    float messageScale = currentX3 / (float) fragment.transitionMessageView.getWidth();
                    if (Float.isNaN(messageScale)) {
                        messageScale = 1.0F;
                    }
                    ObjectAnimator objectAnimator7 = ObjectAnimator.ofFloat(fragment.transitionMessageView, View.SCALE_X, new float[]{messageScale});
                    ObjectAnimator objectAnimator8 = ObjectAnimator.ofFloat(fragment.transitionMessageView, View.SCALE_Y, new float[]{messageScale});
                    View imageView4 = fragment.transitionMessageView;
                    // The pivot sits at the horizontal center and top edge, so the message shrinks
                    // toward its top middle. Integer division means a 101 px width gives a pivot
                    // of 50.
                    int width = imageView4.getWidth() / 2;
                    imageView4.setPivotX(width);
                    fragment.transitionMessageView.setPivotY(0.0F);
                    AnimatorSet animatorSet = new AnimatorSet();
                    // All eight animators run together for 500 ms, and ResultAnimatorListener
                    // receives the fragment to act on when they end.
                    animatorSet.playTogether(new Animator[]{objectAnimator, objectAnimator2, objectAnimator3, objectAnimator4, objectAnimator5, objectAnimator6, objectAnimator7, objectAnimator8});
                    animatorSet.setDuration(((long) 500));
                    animatorSet.addListener(new ResultAnimatorListener(fragment));
                    animatorSet.start();
                }
                break;
            }
            case 2:
            {
                MaskingView maskingView = (MaskingView) target;
                int MODE_NONE = MaskingView.MODE_NONE;
                // expandAnimator runs from 0 to 45 over 500 ms and is the only animator started in
                // this branch. fadeAnimator is built and given its update listener here but is not
                // started.
                maskingView.expandAnimator = ValueAnimator.ofFloat(0.0F, 45.0F);
                maskingView.expandAnimator.setDuration(500L);
                maskingView.fadeAnimator = ValueAnimator.ofInt(0, 255);
                maskingView.fadeAnimator.setDuration(500L);
                maskingView.fadeAnimator.addUpdateListener(new ValueUpdateListener(maskingView, 0));
                maskingView.expandAnimator.addUpdateListener(new CleanCountUpdateListener(maskingView, 2));
                maskingView.expandAnimator.addListener(new MaskAnimatorListener(maskingView));

                MaskingView.Callback2 callback = maskingView.callback;
                // This chain assumes the callback is a JunkCleaningView.MaskingCallBack and its
                // outer listener is a JunkCleaningListener. Any other implementation makes these
                // casts throw.
                if (callback != null) {
                    JunkCleaningView.Listener listener = ((JunkCleaningView.MaskingCallBack) callback).outerView.listener;
                    if (listener != null) {
                        // The junk clean screen drops its banner ad once the masking animation starts
                        CleanJunkActivity activity = ((JunkCleaningListener) listener).activity;
                        AppInfoUtil.prepareStatusBar(activity.getWindow());
                        AppInfoUtil.setStatusBarColor(activity.getWindow(), ContextCompat.getColor(activity, R.color.colorPrimary));
                        com.velvotra.core.AdsManager.BannerAdLifecycle bannerAd = activity.bannerAdView;
                        if (bannerAd != null) {
                            bannerAd.destroy();
                            activity.bannerAdView = null;
                        }
                        // Visibility 8 is View.GONE, so the ad container also gives up its layout
                        // space.
                        activity.findViewById(clean.master.antivirus.battery.ora.R.id.v_banner_ad_container).setVisibility(8);
                    }
                }

                // The animator starts only after the status bar and ad changes above, so those
                // apply before the first animated frame.
                ValueAnimator objectAnimator1 = maskingView.expandAnimator;
                objectAnimator1.start();
                maskingView.invalidate();
                return;
            }
            case 3:
            {
                CleanJunkActivity activity = (CleanJunkActivity) target;
                Logger2 logger2 = CleanJunkActivity.LOG;
                // Nothing happens if the activity is finishing. While it is paused, the next step
                // is queued on the dialog host as an untagged delayed show (run on the next start).
                // Otherwise it goes through showInterstitialBeforeResult.
                if (!activity.isFinishing()) {
                    if (activity.isPaused) {
                        DispatchRunnable runnable = new DispatchRunnable(activity, 10);
                        DialogHostDelegate request = activity.dialogHost;
                        DialogHostDelegate.DelayedShow delayedShow = new DialogHostDelegate.DelayedShow();
                        delayedShow.runnable = runnable;
                        delayedShow.tag = null;
                        request.delayedShows.add(delayedShow);
                    } else {
                        activity.showInterstitialBeforeResult(new androidx.media3.exoplayer.video.a_2(activity, 17));
                    }
                }
                break;
            }
            case 4:
                PrepareScanJunkPresenter presenter = (PrepareScanJunkPresenter) target;
                // The pre-scan reads the junk rules on this thread; the result is then posted to
                // the handler instead of running inline.
                presenter.scanTask.prepare(true);
                presenter.handler.post(new DispatchRunnable(presenter, 11));
                return;
            case 5:
            {
                JunkCleaningView view = (JunkCleaningView) target;
                DotProgress progress = view.dotProgress;
                // The cycle length is random from 6000 to 7999 ms. For example, nextInt returning
                // 1500 gives 7500 ms for each 1080 degree sweep, which is three full turns.
                long randomTime = new Random().nextInt(2000) + 6000;
                progress.rotateAnimator = ValueAnimator.ofFloat(0.0F, 1080.0F);
                progress.rotateAnimator.setDuration(randomTime);
                // A repeat count of -1 is ValueAnimator.INFINITE and repeat mode 1 is RESTART, so
                // the spinner loops from 0 until something cancels it.
                progress.rotateAnimator.setRepeatCount(-1);
                progress.rotateAnimator.setRepeatMode(1);
                progress.rotateAnimator.setInterpolator(new LinearInterpolator());
                progress.rotateAnimator.addUpdateListener(new ViewUpdateListener(progress, 0));
                // ProgressAnimatorListener receives the same random duration chosen for the
                // rotation.
                progress.rotateAnimator.addListener(new ProgressAnimatorListener(progress, randomTime));
                progress.rotateAnimator.start();
                JunkProcessView junkProcessView = view.processView;
                // The three process rows start their scan animations together with the spinner.
                junkProcessView.cpuView.startScanAnimation();
                junkProcessView.osView.startScanAnimation();
                junkProcessView.trashView.startScanAnimation();
                return;
            }
            case 7:
            {
                TelsaRaMainActivity activity = (TelsaRaMainActivity) target;
                // isCleaning is cleared even when the activity is finishing, and only the result
                // step is skipped in that case.
                activity.isCleaning = false;
                if (!activity.isFinishing()) {
                    activity.showInterstitialBeforeResult(new androidx.media3.exoplayer.video.a_2(activity, 21));
                }
                break;
            }
            case 8:
                ((PermissionEnableGuideActivity) target).finish();
                break;
            case 9:
            {
                ScreenshotMainActivity activity = (ScreenshotMainActivity) target;
                ScreenshotMainActivity.ScreenshotGroupAdapter adapter = activity.adapter;
                // Every row is rebound so that the checkmarks redraw after a selection change.
                adapter.notifyItemRangeChanged(0, adapter.getItemCount());
                PresenterProvider<ScreenshotView> provider = activity.presenterProvider;
                List<ScreenshotImage> selectedImages = (List) provider.getPresenter().getSelectedImages();
                int size = selectedImages.size();
                boolean check = true;
                // Select all is checked only when at least one image is selected and the selection
                // covers every image. For example, 5 of 5 checks it, 3 of 5 clears it, and 0 of 0
                // clears it.
                if (size <= 0 || size != ((List) provider.getPresenter().getImages()).size()) {
                    check = false;
                }
                activity.selectAllCheckBox.setChecked(check);
                // The sizes are summed as a long, so large selections do not overflow an int.
                long totalSize = 0L;
                for (ScreenshotImage screenshotImage : selectedImages) {
                    totalSize += screenshotImage.getSize();
                }
                // With nothing selected the button shows the plain clean label and is disabled.
                // Otherwise it shows the formatted total size and the image count.
                if (selectedImages.isEmpty()) {
                    activity.cleanButton.setText(clean.master.antivirus.battery.ora.R.string.clean);
                } else {
                    activity.cleanButton.setText(activity.getString(clean.master.antivirus.battery.ora.R.string.btn_clean_size_and_count, new Object[]{SizeFormatter.formatSize(1, totalSize), size}));
                }
                activity.cleanButton.setEnabled(!selectedImages.isEmpty());

                // findFragmentByTag returns null when no pager dialog is showing, and the
                // instanceof check then skips the refresh.
                Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("ScreenshotViewFragment");
                if (fragment instanceof ScreenshotPagerDialog) {
                    ScreenshotPagerDialog pagerDialog = (ScreenshotPagerDialog) fragment;
                    // Kind 2 reaches the default branch of FilterSelectConsumer, which recounts
                    // the selected images and updates the dialog's checkbox label.
                    pagerDialog.runOnScreenshotAdapter(new FilterSelectConsumer(pagerDialog, 2));
                }
                return;
            }
            case 10:
            {
                ScreenshotRecycleBinActivity activity = (ScreenshotRecycleBinActivity) target;
                String listId = ScreenshotRecycleBinActivity.LIST_ID;
                // The restore progress dialog is closed first, and then the presenter's current
                // trash groups are shown again.
                activity.dismissDialog("restore_screenshots_progress_dialog");
                List trashGroups = ((ScreenshotRecycleBinPresenter) activity.presenterProvider.getPresenter()).getTrashGroups();
                activity.showTrashGroups(trashGroups);
                return;
            }
            default:
                VideoCompressingActivity activity = (VideoCompressingActivity) target;
                // A fresh ArrayList copy of videoList is submitted rather than the activity's own
                // list.
                activity.resultAdapter.submitList(new ArrayList(activity.videoList));
                // The bottom bar slides back to its resting position over 300 ms.
                // ViewPropertyAnimator starts on its own, so no start call is needed.
                activity.findViewById(clean.master.antivirus.battery.ora.R.id.v_bottom).animate().translationY(0.0F).setDuration((long) 300);
        }
    }
}
