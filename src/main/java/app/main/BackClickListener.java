/*
 * One listener class serves many screens: the creator passes the object to act on and an integer
 * naming the action, and onClick casts target to the type that action needs. It then finishes a
 * screen, dismisses a dialog, opens a follow-up dialog or resets a view. A target of the wrong
 * type for its id fails with ClassCastException, and only when clicked. Ids 0 to 16 each have
 * their own branch; every other id falls to default, which expects the Wi-Fi security screen and
 * opens the system Wi-Fi settings through safeStartActivity.
 */
package app.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.safedk.android.utils.Logger;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import analytics.userid.ActionRunnable2;
import analytics.Analytics;
import durationdialog.DurationDialogFragment;
import logging.Logger2;
import ora.lib.main.ui.activity.ChristmasSaleActivity;
import ora.lib.main.ui.activity.NotificationSettingActivity;
import ora.lib.main.ui.activity.SettingsActivity;
import ora.lib.main.ui.activity.developer.DeveloperActivity;
import ora.lib.main.ui.view.NotificationMessageView;
import ora.lib.main.ui.view.SideMessageView;
import ora.lib.networkspeed.ui.activity.NetworkSpeedTestMainActivity;
import ora.lib.telsara.ui.activity.TelsaRaMainActivity;
import ora.lib.jalrivia.ui.activity.PhotoCompressingActivity;
import ora.lib.securebrowser.ui.activity.WebBrowserActivity;
import ora.lib.alvavel.ui.activity.AlvaVelMainActivity;
import ora.lib.melmerel.ui.activity.FileRecycleBinActivity;
import ora.lib.widget.activity.WidgetFunctionActivity;
import ora.lib.widget.activity.WidgetManualGuideActivity;
import ora.lib.wifisecurity.ui.activity.WifiSecurityMainActivity;
import app.ui.click.JalriViaPreviewFragment;
import jalrivia.ui.PreviewAdapter;
import screenshot3.ScreenshotPagerDialog;
import screenshot3.ScreenshotPreviewDialog;
import app.alvavel.model.AlvaVel;
import chart.SpeedChartHelper;
import util.AppUtils;

// Dispatches a click to the target object according to the action id.
public final class BackClickListener implements View.OnClickListener {
    /**
     * Fixed at construction, so one instance always performs the same action, whichever view it is
     * attached to.
     */
    public final int actionId;

    /**
     * Receiver of the action; its runtime type must be the class the actionId branch casts to,
     * e.g. a SettingsActivity for id 2.
     */
    public final Object target;

    public BackClickListener(Object object, int actionId) {
        this.actionId = actionId;
        target = object;
    }

    @Override
    public final void onClick(final View view) {

        final int actionId = this.actionId;
        final Object target = this.target;

        switch (actionId) {
            default: {
                final WifiSecurityMainActivity wifiSecurityMainActivity = (WifiSecurityMainActivity) target;
                // getClass() has no effect here beyond throwing NullPointerException when the
                // target is null, before any intent is built.
                wifiSecurityMainActivity.getClass();
                safeStartActivity(wifiSecurityMainActivity,
                        new Intent("android.settings.WIFI_SETTINGS"));
                break;
            }
            case 15: {
                final WidgetFunctionActivity widgetFunctionActivity = (WidgetFunctionActivity) target;
                widgetFunctionActivity.getClass();
                // Case 15 asks the widget screen to pin its widget and passes an ActionRunnable2
                // with code 23; ButtonClickListener reaches the same method through its default
                // branch with a WidgetAddRunnable instead.
                widgetFunctionActivity.requestPinWidget(new ActionRunnable2(widgetFunctionActivity, 23));
                break;
            }
            case 16: {
                ((WidgetManualGuideActivity) target).finish();
                break;
            }
            case 13: {
                final AlvaVelMainActivity alvaVelMainActivity = (AlvaVelMainActivity) target;

                // Case 13 sums the size field of every selected photo; e.g. sizes 200, 300 and 500
                // give n = 1000 and a count of 3. An empty selection still opens the dialog, with
                // 0 and 0.
                final HashSet<AlvaVel> list = alvaVelMainActivity.photoAdapter.getAllSelectedPhotos();
                long n = 0L;
                for (final AlvaVel alvaVel : list) {
                    n += alvaVel.size;
                }
                final int size = list.size();
                final AlvaVelMainActivity.ConfirmCleanDialogFragment confirmCleanDialogFragment = new AlvaVelMainActivity.ConfirmCleanDialogFragment();
                final Bundle arguments = new Bundle();
                // The dialog gets the selection's count and total size through its arguments, with
                // clean_group set to false on this path, and is shown under the
                // ConfirmCleanPhotosDialogFragment tag.
                arguments.putBoolean("clean_group", false);
                arguments.putInt("count", size);
                arguments.putLong("size", n);
                confirmCleanDialogFragment.setArguments(arguments);
                confirmCleanDialogFragment.showSafely(alvaVelMainActivity, "ConfirmCleanPhotosDialogFragment");

                break;
            }
            case 14: {


                final FileRecycleBinActivity fileRecycleBinActivity = (FileRecycleBinActivity) this.target;


                // The adapter's selected set is passed raw-typed, as is, to the presenter's
                // restoreFiles, and its size afterwards feeds the analytics range.
                final HashSet selectedFiles = fileRecycleBinActivity.adapter.selectedItems;


                // restore the selected files
                fileRecycleBinActivity.presenterDelegate.getPresenter().restoreFiles(selectedFiles);


                final Analytics analytics = Analytics.getInstance();
                final HashMap<String, String> hashMap = new HashMap<String, String>();
                // The event carries one parameter, range, built from the selected count by
                // AppUtils.formatCountRange.
                hashMap.put("range", AppUtils.formatCountRange(selectedFiles.size()));
                analytics.sendEvent("restore_similar_photos", hashMap);


                break;
            }
            case 12: {
                final WebBrowserActivity.FullScreenChromeClient chromeClient = (WebBrowserActivity.FullScreenChromeClient) target;
                // Case 12 leaves full-screen web content by calling the chrome client's own
                // onHideCustomView, the same callback the WebView uses to end a custom view.
                chromeClient.onHideCustomView();

                break;
            }
            case 10: {
                ScreenshotPreviewDialog dialog = (ScreenshotPreviewDialog) target;
                int defaultIndex = ScreenshotPreviewDialog.DEFAULT_INDEX;

                // The dialog is dismissed against its own host activity through dismissSafely.
                dialog.dismissSafely(dialog.getActivity());
                break;
            }

            // Cases 1, 2, 3 and 6 only finish the notification settings, settings, developer or
            // TelsaRa screen.
            case 3: {

                final DeveloperActivity developerActivity = (DeveloperActivity) target;
                developerActivity.finish();
                break;
            }

            case 2: {
                ((SettingsActivity) target).finish();
                break;
            }

            case 1: {
                ((NotificationSettingActivity) target).finish();
                break;
            }

            case 0: {

                // Christmas Sale
                final ChristmasSaleActivity christmasSaleActivity = (ChristmasSaleActivity) target;
                final Logger2 log = ChristmasSaleActivity.LOG;
                christmasSaleActivity.getClass();

                // Case 0 does not close the sale screen; it opens an exit discount dialog tagged
                // ConfirmExitDiscountDialogFragment.
                final ChristmasSaleActivity.ExitDiscountDialog d = new ChristmasSaleActivity.ExitDiscountDialog();
                d.showSafely(christmasSaleActivity, "ConfirmExitDiscountDialogFragment");

                break;
            }


            case 4: {

                final NotificationMessageView messageView = (NotificationMessageView) target;
                // With no listener the click does nothing, not even stop(); otherwise the view is
                // stopped before the listener's onClose runs.
                if (messageView.listener != null) {
                    messageView.stop();

                    messageView.listener.onClose();
                }

                break;
            }

            case 5: {

                final NetworkSpeedTestMainActivity speedTestActivity = (NetworkSpeedTestMainActivity) target;
                speedTestActivity.getClass();
                // Case 5 restarts the speed test: after the analytics event, the gauge replaces
                // the animation container and is reset, and both speed readouts show a
                // placeholder.
                Analytics.getInstance().sendEvent("ACT_NetworkSpeedTestRestart", null);
                speedTestActivity.gaugeView.setVisibility(View.VISIBLE);
                speedTestActivity.lottieContainer.setVisibility(View.GONE);
                speedTestActivity.gaugeView.reset();
                speedTestActivity.uploadSpeedText.setText("- -");
                speedTestActivity.downloadSpeedText.setText("- -");
                // Reset the chart and add fresh download and upload lines.
                final SpeedChartHelper speedChart = speedTestActivity.chartHelper;
                speedChart.state = 1;
                speedChart.maxSpeed = 100.0F;
                final o2.i_2 lineData = speedChart.lineData;
                final List lines = lineData.i;
                if (lines != null) {
                    lines.clear();
                }
                // Download is added first, then upload; the bounds are worked out again after each.
                final o2.j_2 downloadLine = speedChart.createLine(SpeedChartHelper.SpeedType.DOWNLOAD);
                speedChart.downloadLine = downloadLine;
                lineData.i.add(downloadLine);
                lineData.a();
                final o2.j_2 uploadLine = speedChart.createLine(SpeedChartHelper.SpeedType.UPLOAD);
                speedChart.uploadLine = uploadLine;
                lineData.i.add(uploadLine);
                lineData.a();
                speedTestActivity.errorText.setVisibility(View.GONE);
                // Stops anything of the last test still in flight.
                speedTestActivity.presenterDelegate.getPresenter().showResult();
                // Starts the new test one second later.
                speedTestActivity.handler.postDelayed(new ActionRunnable2(speedTestActivity, 14), 1000L);

                break;
            }

            case 6: {

                final Logger2 log = TelsaRaMainActivity.LOG;
                ((TelsaRaMainActivity) target).finish();
                break;
            }
            case 7: {
                final PhotoCompressingActivity photoCompressingActivity = (PhotoCompressingActivity) target;
                // Case 7 goes through onBackPressed, so the activity's own back handling decides
                // what happens.
                photoCompressingActivity.onBackPressed();

                break;
            }
            case 8: {

                final PreviewAdapter.ScrollerViewHolder viewHolder = (PreviewAdapter.ScrollerViewHolder) target;
                final PreviewAdapter.ScrollListener scrollListener = viewHolder.scrollListener;
                if (scrollListener != null) {
                    // The scroll target is the holder's bindingAdapterPosition, read at click time
                    // rather than at bind time.
                    int requestIndex = viewHolder.getBindingAdapterPosition();

                    PreviewAdapter.ItemClickListener listener = ((PreviewAdapter) viewHolder.getBindingAdapter()).itemClickListener;
                    // Scrolling also needs the adapter's item click listener; it is cast to reach
                    // the preview fragment, whose galleryView then scrolls smoothly to that
                    // position.
                    if (listener != null) {
                        ((JalriViaPreviewFragment) ((androidx.media3.exoplayer.video.a_2) listener).b).galleryView.smoothScrollToPosition(requestIndex);
                    }

                }


                break;
            }

            case 9: {

                final DurationDialogFragment durationDialogFragment = (DurationDialogFragment) target;
                // Case 9 picks duration option 4; ButtonClickListener's case 9 calls
                // selectDuration with 2 on the same fragment type.
                durationDialogFragment.selectDuration(4);
                break;
            }


            // Case 11 only hides the pager's detail view and keeps the dialog open;
            // ButtonClickListener's case 12 dismisses the dialog instead.
            case 11: {


                ((ScreenshotPagerDialog) target).detailView.setVisibility(View.GONE);
                break;
            }
        }

    }

    /**
     * Writes a fixed debug line through the imported Logger on every call, even for a null intent,
     * which then returns without starting anything. A start the system cannot resolve throws
     * ActivityNotFoundException out to onClick, since nothing here catches it.
     */
    public static void safeStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }


}
