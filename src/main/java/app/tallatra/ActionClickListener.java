/*
 * Runs one of several UI actions on click, chosen by the action id fixed at construction. The
 * target object is cast to whatever type each case expects, and the screens involved are recent
 * apps, screenshots, photos, the torch, the video player and widgets. A case either calls one
 * method on the target, finishes it, or builds a dialog or intent from the target's state. Any id
 * other than 0 to 7 takes the default, which opens the widget manual guide. A target of the wrong
 * type for its id fails with a ClassCastException at click time.
 */
package app.tallatra;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import analytics.Analytics;

import com.safedk.android.utils.Logger;

import app.clean.contract.AppPermissionView;

import durationdialog.DurationDialogFragment;

import java.util.List;

import logging.Logger2;

import ora.lib.screenshotclean.model.ScreenshotImage;
import ora.lib.screenshotclean.ui.activity.ScreenshotMainActivity;
import ora.lib.screenshotclean.ui.activity.ScreenshotRecycleBinActivity;
import ora.lib.alvavel.ui.activity.PhotoRecycleBinActivity;
import ora.lib.alvavel.ui.activity.AlvaVelMainActivity;
import ora.lib.torch.ui.activity.TorchActivity;
import ora.lib.torch.ui.view.TorchView;
import ora.lib.videocompress.ui.activity.VideoPlayerActivity;
import ora.lib.widget.activity.WidgetFunctionActivity;
import ora.lib.widget.activity.WidgetManualGuideActivity;

import screenshot3.ConfirmCleanScreenshotsDialog;

public final class ActionClickListener implements View.OnClickListener {

    public final Object target;
    public final int actionId;

    public ActionClickListener(Object target, int actionId) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            // Id 0: resets the launch list to sort mode 0. This is the listener the fragment puts
            // on its total button.
            case 0:
                RecentAppLaunchFragment launchFragment = (RecentAppLaunchFragment) target;
                int defaultMode = RecentAppLaunchFragment.defaultMode;
                launchFragment.applySortMode(0);
                return;
            case 1:
                RecentAppFragment appFragment = (RecentAppFragment) target;
                int defaultIndex = RecentAppFragment.DEFAULT_INDEX;
                appFragment.getClass();
                // Arguments are attached before showing, because a fragment's arguments must be
                // set before the fragment is added.
                DurationDialogFragment durationDialog = new DurationDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("sddf:duration_usage", 2);
                durationDialog.setArguments(bundle);
                durationDialog.controller.showFragmentDialog(appFragment, "StatisticsDurationDialogFragment");
                return;
            case 2:
                ScreenshotMainActivity mainActivity = (ScreenshotMainActivity) target;
                String featureId = ScreenshotMainActivity.FEATURE_ID;
                // Id 2: sums the selected image sizes in a long, then passes the count and the sum
                // to the dialog. For example, sizes 3 and 5 give count 2 and size 8.
                List list = mainActivity.presenterDelegate.getPresenter().getSelectedImages();
                long totalSize = 0L;
                for (ScreenshotImage image : (List<ScreenshotImage>) list) {
                    totalSize += image.getSize();
                }
                int size = list.size();
                ConfirmCleanScreenshotsDialog confirmDialog = new ConfirmCleanScreenshotsDialog();
                Bundle bundle2 = new Bundle();
                bundle2.putInt("count", size);
                bundle2.putLong("size", totalSize);
                confirmDialog.setArguments(bundle2);
                confirmDialog.showSafely(mainActivity, "ConfirmCleanScreenshotDialogFragment");
                return;
            // Id 3: asks the recycle bin presenter, viewed as an AppPermissionView, to restore the
            // selected items.
            case 3:
                ScreenshotRecycleBinActivity binActivity = (ScreenshotRecycleBinActivity) target;
                String listId = ScreenshotRecycleBinActivity.LIST_ID;
                ((AppPermissionView) binActivity.presenterDelegate.getPresenter()).restoreSelected();
                return;
            // Ids 4, 5 and 7 only finish their target activities.
            case 4:
                PhotoRecycleBinActivity photoBinActivity = (PhotoRecycleBinActivity) target;
                int defaultIndex2 = PhotoRecycleBinActivity.DEFAULT_INDEX;
                photoBinActivity.finish();
                return;
            case 5:
                AlvaVelMainActivity photoMainActivity = (AlvaVelMainActivity) target;
                int defaultInt = AlvaVelMainActivity.DEFAULT_INDEX;
                photoMainActivity.finish();
                return;
            case 6:
                // Id 6: nothing happens when no listener is set. Otherwise the TorchActivity held
                // by the listener toggles the torch.
                TorchView torchView = (TorchView) target;
                TorchView.TorchListener torchListener = torchView.listener;
                if (torchListener != null) {
                    TorchActivity torchActivity = (TorchActivity) ((androidx.media3.exoplayer.video.a_2) torchListener).b;
                    Logger2 logger = TorchActivity.LOG;
                    torchActivity.toggleTorch();
                }
                return;
            case 7:
                VideoPlayerActivity playerActivity = (VideoPlayerActivity) target;
                int defaultInt2 = VideoPlayerActivity.DEFAULT_FLAG;
                playerActivity.finish();
                return;
            // Opens the manual guide screen, then sends an analytics event with no parameters.
            default:
                WidgetFunctionActivity functionActivity = (WidgetFunctionActivity) target;
                int requestNone = WidgetFunctionActivity.REQUEST_NONE;
                functionActivity.getClass();
                int guideKey = WidgetManualGuideActivity.DEFAULT_INDEX;
                safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(functionActivity, new Intent(functionActivity, WidgetManualGuideActivity.class));
                Analytics.getInstance().sendEvent("click_more_in_widget_function", null);
        }
    }

    /**
     * Starts the activity. A null intent only writes the log line and then returns without
     * starting anything.
     */
    public static void safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
