/*
 * Performs one of several unrelated UI or background steps, picked by the type code given at
 * construction. target and arg are untyped and each case casts them, so a wrong pairing throws
 * ClassCastException when run. Some cases post their final UI update to a handler themselves;
 * others touch views directly and so must already run on the main thread. Unknown types do
 * nothing.
 */
package runnables;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import app.wifi.whitelist.ResultInfo;
import ora.lib.wifisecurity.ui.activity.WifiSecurityMainActivity;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.util.Consumer;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import app.core2.StoragePermissionUtil;
import app.video.CompressResult;
import app.photo.PhotoUtils;
import async.AppExecutors;
import photo.model.PhotoBucket;
import ora.lib.videocompress.ui.activity.VideoCompressingActivity;
import photo.model.PhotoImage;
import tp.DialogProgressRunnable;

import app.core2.FeatureRouter;
import app.taskresult.view.CursorView;
import handlers.BreakInAlertRunnable;
import handlers.BreakInAlertUpdateRunnable;
import notify.InitEngineItem;
import ora.clean.ui.view.ToolkitGridView;
import ora.lib.devicestatus.ui.activity.DeviceStatusActivity;
import ora.lib.applock.ui.presenter.BreakInAlertListPresenter;
import ora.lib.appmanager.ui.presenter.AppBackupManagerPresenter;
import ora.lib.applock.ui.presenter.DisguiseLockPresenter;
import app.packageinfo.AppLabel;
import app.taskresult.view.SelectableItemView;
import ora.lib.main.ui.activity.InitEngineActivity;
import util.BatteryUtils;
import ui.toolkit.ToolkitFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * One Runnable that dispatches on a type code; target and arg are what each case casts them to.
 * Cases 13 (app lock, app/core/TaskRunnable) and 22 (Wi-Fi security, WifiSecurityMainActivity)
 * belong to their parts. Case 19 loads the photo compress gallery; case 21 takes
 * one finished video of the video compressing screen.
 */
public final class RequestRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object arg;

    public RequestRunnable(int type, Object target, Object arg) {
        this.type = type;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (type) {
            case 8: {
                // The break-in alert list's "delete selected": arg maps each alert id to its photo path.
                BreakInAlertListPresenter presenter = (BreakInAlertListPresenter) target;
                HashMap<?, ?> selected = (HashMap<?, ?>) arg;
                // Every selected alert is deleted before the list is queried once, so the screen
                // refreshes a single time after all deletes; keys must be Long and values String.
                for (Map.Entry<?, ?> entry : selected.entrySet()) {
                    BreakInAlertUpdateRunnable.deleteAlert(presenter, (Long) entry.getKey(), (String) entry.getValue());
                }
                BreakInAlertRunnable.queryAndShow(presenter, CursorView::showCursorData);
                return;
            }
            case 11: {
                // A toolkit grid item was clicked and its press animation has run.
                ToolkitGridView grid = (ToolkitGridView) target;
                View view = (View) arg;
                // Cleared before the listener check, so the grid accepts taps again even when no
                // listener is set.
                grid.isAnimating = false;
                if (grid.listener != null) {
                    String featureKey = ((ToolkitGridView.FeatureItemHolder) view.getTag()).featureKey;
                    // The listener is assumed to be a ToolkitFragment; the red dot for the key is
                    // hidden before the feature is routed with no extra params.
                    ToolkitFragment fragment = (ToolkitFragment) grid.listener;
                    ToolkitFragment.LOG.info("==> onFeatureClick: " + featureKey);
                    grid.hideRedDot(featureKey);
                    FeatureRouter.routeFeature(fragment.getActivity(), featureKey, null);
                }
                return;
            }
            case 13: {
                // The disguise lock was removed from the app (app.core.TaskRunnable 6): its row on the
                // disguise lock screen turns off (addItem clears the row's flag).
                SelectableItemView view = (SelectableItemView) ((DisguiseLockPresenter) target).view;
                // A null view means the screen has detached, so the change is dropped.
                if (view != null) {
                    view.addItem((AppLabel) arg);
                }
                return;
            }
            case 14: {
                // The backup manager's Delete, after its confirm dialog, on its own thread: the APK
                // file goes, then on the main thread the screen says so and lists the backups again.
                AppBackupManagerPresenter presenter = (AppBackupManagerPresenter) target;
                // The delete runs on whatever thread runs this case; only its boolean outcome is
                // carried into the posted block.
                boolean ok = new File((String) arg).delete();
                presenter.handler.post(() -> {
                    // Checked inside the posted block because the view may detach between the
                    // delete and the handler running it; then no result shows and the list is not
                    // reloaded.
                    if (presenter.view != null) {
                        presenter.view.showDeleteResult(ok);
                        presenter.loadBackupApks();
                    }
                });
                return;
            }
            case 15: {
                // The device status screen's battery sample, on the main thread: fills the battery
                // card's rows 1 to 8 (the ids setBatteryInfo gave them).
                DeviceStatusActivity activity = (DeviceStatusActivity) target;
                BatteryUtils.BatteryInfo info = (BatteryUtils.BatteryInfo) arg;
                // A finishing screen is left as is and the sample is dropped.
                if (activity.isFinishing()) {
                    return;
                }
                activity.batteryCard.updateItemValue(1, info.health);
                activity.batteryCard.updateItemValue(2, info.level + " mAh");
                activity.batteryCard.updateItemValue(3, info.capacity + " mAh");
                activity.batteryCard.updateItemValue(4, info.voltage + " mV");
                activity.batteryCard.updateItemValue(5, info.temperature + " \u00B0C");
                activity.batteryCard.updateItemValue(6, info.status);
                activity.batteryCard.updateItemValue(7, info.chargingState);
                activity.batteryCard.updateItemValue(8, info.technology);
                return;
            }
            case 17: {
                // The engine set-up screen's screen resolution row (position 2) is done.
                InitEngineActivity activity = (InitEngineActivity) target;
                InitEngineItem item = (InitEngineItem) arg;
                // Marks the item done, then redraws only adapter position 2, which must stay the
                // position of that row in the adapter's list.
                item.enabled = false;
                activity.adapter.notifyItemChanged(2);
                return;
            }
            case 18: {
                // Permission manager's app list: the scanned apps go to the view, if still attached.
                app.presenter.AppListView view = (app.presenter.AppListView)
                        ((ora.lib.permissionmanager.ui.persenter.PermissionManagerAppPresenter) target).view;
                // Dropped silently when the view has detached or no list came.
                if (view != null && arg != null) {
                    view.showApps((java.util.List) arg);
                }
                return;
            }
            case 19: {
                // Photo compress gallery: every .jpg/.png photo of the media store, newest first,
                // in one group a day (titled with the day); handed to the consumer on the main
                // thread (app.listeners2.ActionConsumer 1), an empty list without storage access.
                AppExecutors executors = (AppExecutors) target;
                Consumer consumer = (Consumer) arg;
                ArrayList<PhotoBucket> buckets = new ArrayList<>();
                Context context = executors.appContext;
                // On API 30 and above all-files access is required; below it the
                // WRITE_EXTERNAL_STORAGE grant is checked (0 is PERMISSION_GRANTED). Without
                // access no query runs and the empty list still goes to the consumer.
                boolean hasPermission = Build.VERSION.SDK_INT >= 30
                        ? StoragePermissionUtil.hasAllFilesAccess(context)
                        : ContextCompat.checkSelfPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE") == 0;
                if (hasPermission) {
                    // Column order matters: the getters below read by index, 0 _id, 1 _data (the
                    // file path), 2 _size, 3 date_added, 4 title, 5 width, 6 height.
                    String[] projection = {"_id", "_data", "_size", "date_added", "title", "width", "height"};
                    DateFormat dayFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
                    // try-with-resources closes the cursor even on error and accepts a null
                    // cursor, which the loop also checks.
                    try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            projection, null, null, "date_added DESC")) {
                        PhotoBucket bucket = null;
                        while (cursor != null && cursor.moveToNext()) {
                            String filePath = cursor.getString(1);
                            // The suffix test is case-sensitive and exact, so names ending .JPG or
                            // .jpeg are skipped, as are rows with no path.
                            if (TextUtils.isEmpty(filePath) || !(filePath.endsWith(".png") || filePath.endsWith(".jpg"))) {
                                continue;
                            }
                            // date_added is in seconds.
                            long dateAdded = cursor.getLong(3) * 1000L;
                            PhotoImage photo = new PhotoImage(cursor.getString(0), filePath, cursor.getLong(2), cursor.getString(4),
                                    dateAdded, filePath, cursor.getInt(5), cursor.getInt(6));
                            String day = dayFormat.format(new Date(dateAdded));
                            // Rows arrive newest first, so photos of one day are adjacent and only
                            // the last bucket needs comparing; e.g. days A, A, B give buckets A (2
                            // photos) and B (1).
                            if (bucket == null || !bucket.name.equals(day)) {
                                bucket = new PhotoBucket(day);
                                buckets.add(bucket);
                            }
                            bucket.folders.add(photo);
                        }
                    } catch (RuntimeException e) {
                        PhotoUtils.LOG.error("Fail to query photos", e);
                    }
                }
                // Always posted, so the consumer runs on the main handler's thread whether the
                // query succeeded, failed or was skipped.
                executors.mainHandler.post(() -> consumer.accept(buckets));
                return;
            }
            case 21: {
                // Video compressing screen: one video is done (or failed). Its result is kept under
                // the video's path, the count goes up, and the next video starts (or the results
                // show after the last one, tp.DialogProgressRunnable).
                VideoCompressingActivity activity = (VideoCompressingActivity) target;
                CompressResult result = (CompressResult) arg;
                if (activity.isFinishing()) {
                    return;
                }
                if (result.info == null) {
                    // A result that does not say which video it belongs to cannot go on the list.
                    activity.updateResultView();
                    return;
                }
                // Keyed by the video's path, so a second result for the same video replaces the
                // first and does not raise the count.
                activity.resultMap.put(result.info.data, result);
                // Shows done over total; e.g. 3 results of 5 videos gives 3/5.
                activity.countView.setText(String.format(Locale.getDefault(), "%d/%d",
                        activity.resultMap.size(), activity.videoList.size()));
                // Run synchronously with the finished video's index in videoList, found by equals;
                // a video not in the list gives -1.
                new DialogProgressRunnable(activity, activity.videoList.indexOf(result.info), 1).run();
                return;
            }
            case 22: {
                // The Wi-Fi security screen shows the result of its fourth check (SSL strip) on its row.
                WifiSecurityMainActivity activity = (WifiSecurityMainActivity) target;
                ResultInfo info = (ResultInfo) arg;
                // The third argument is true only when info.code is 0; the second is always false
                // here.
                WifiSecurityMainActivity.updateSecurityIcon(activity.sslStripStateIcon, false, info.code == 0);
                return;
            }
            // Other type codes are ignored without error.
            default:
                return;
        }
    }
}
