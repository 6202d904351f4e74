/*
 * A single Runnable that dispatches on the int type fixed at construction to one of many unrelated
 * actions across ad, antivirus, app lock, junk scanning, network, notification and video screens.
 * The target's real class depends on the type and is cast without checks, so pairing a type with
 * the wrong target throws ClassCastException when run. Types with no case, such as 2 and 3, do
 * nothing. Each case reads what it needs from the target and calls into it or into a helper that
 * takes it.
 */
package permissionguide;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import androidx.core.util.Supplier;
import androidx.documentfile.provider.DocumentFile;

import clean.master.antivirus.battery.ora.R;

import com.unity3d.ads.IUnityAdsInitializationListener;
import com.vungle.ads.BannerAd;
import com.vungle.ads.BannerAd$adPlayCallback$1;
import com.vungle.ads.BaseAd;
import com.vungle.ads.BaseFullscreenAd;
import com.vungle.ads.BaseFullscreenAd$play$1;
import com.vungle.ads.NativeAd;
import com.vungle.ads.NativeAd$adPlayCallback$1;
import com.vungle.ads.internal.presenter.MRAIDPresenter;
import com.vungle.ads.internal.util.ActivityManager;

import app.main.AppOpenAdCountDownTimer;
import app.main.AppOpenInterstitialCountDownTimer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import app.antivirus.VirusScanner;
import app.protection.view.AntivirusMainView;

import app.ui2.MireRiaView;
import app.prebuilt.JunkScanner;
import app.cache.entry.AppCacheJunkItem;
import app.junk.scan.JunkScanManager;
import app.junk.scan.PageSupplier;
import app.junk.scan.TailPageSupplier;

import app.selmemex.view.SelmeMexView;
import app.ui.listeners.NotificationAccessTimer;
import notificationdata.NotificationDataManager;
import app.tracking.BaseTrackHandler;
import app.speedtest.timer.SpeedTestCountdown;
import tasks.IndexedRunnable;
import app.core.FileUtils;
import app.core.AppInfoUtil;

import ora.lib.antivirus.ui.presenter.AntivirusMainPresenter;
import ora.lib.application.ApplicationDelegateManager;
import ora.lib.applock.ui.activity.BaseLockActivity;
import ora.lib.applock.ui.view.LockingView;
import ora.lib.mireria.ui.presenter.ScanJunkPresenter;
import ora.lib.main.service.AppNotificationListenerService;
import ora.lib.networkspeed.ui.presenter.NetworkSpeedTestPresenter;
import ora.lib.networktraffic.ui.activity.NetworkTrafficMainActivity;
import ora.lib.telsara.ui.activity.TelsaRaGuideActivity;
import ora.lib.telsara.ui.activity.TelsaRaMainActivity;
import ora.lib.screenshotclean.ui.activity.ScreenshotRecycleBinActivity;
import ora.lib.screenshotclean.ui.presenter.ScreenshotRecycleBinPresenter;
import ora.lib.videocompress.ui.activity.CompressPreviewActivity;

public final class TaskRunnable implements Runnable {
    public final int type;
    public final Object target;
    
    public TaskRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }
    
    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                // Same action as ActivityGuideRunnable type 0, with the target cast to an
                // Activity.
                PermissionChecks.openPermissionSettings((Activity) target, 0, true);
                break;
                
            case 1: {
                BaseTrackHandler pr = (BaseTrackHandler) target;
                // Posts the work to the tracker's mainHandler instead of running it on the current
                // thread.
                pr.mainHandler.post(new androidx.core.widget.a_2(pr, 25));
                break;
            }
                
            case 4:
                ((IUnityAdsInitializationListener) target).onInitializationComplete();
                break;
            
            case 5:
                // Cases 5 to 10 each pass the target to a single static method of an ad SDK class.
                BannerAd$adPlayCallback$1.f((BannerAd) target);
                break;
            
            case 6:
                BaseAd.b((BaseAd) target);
                break;
            
            case 7:
                BaseFullscreenAd$play$1.b((BaseFullscreenAd) target);
                break;
            
            case 8:
                NativeAd$adPlayCallback$1.f((NativeAd) target);
                break;
            
            case 9:
                MRAIDPresenter.d((MRAIDPresenter) target);
                break;
            
            case 10:
                ActivityManager.a((ActivityManager) target);
                break;
                
            case 11: {
                VirusScanner main = (VirusScanner) target;
                // The antivirus scan starts on screen only when a callback is registered; each
                // view lookup is null-checked separately because the view may already be detached.
                if (main.scanCallback != null) {
                    // The registered callback must be an AntivirusMainPresenter.ScanCallback; any
                    // other implementation throws ClassCastException here.
                    AntivirusMainPresenter.ScanCallback callback = (AntivirusMainPresenter.ScanCallback) main.scanCallback;
                    pi.AntivirusMainView view2 = callback.presenter.view;
                    if (view2 != null) {
                        view2.startProgressAnimation();
                    }
    
                    pi.AntivirusMainView view = ((AntivirusMainPresenter.ScanCallback) main.scanCallback).presenter.view;
                    if (view != null) {
                        view.startAppScan();
                        view.showScanDetails(view.getContext().getString(R.string.desc_scan_virus));
                    }
                }
                break;
            }
                
            case 12:
                // Shows a long toast on the scanner's stored context; a Toast needs a thread with
                // a Looper, such as the main thread.
                Toast.makeText(((VirusScanner) target).context, "Server Corrupted!!", Toast.LENGTH_LONG).show();
                break;
            
            case 13: {
                ApplicationDelegateManager am = (ApplicationDelegateManager) target;
                Context ctx = am.context;
                // The listener is identified by its component name in this app's package, built
                // from the delegate's context.
                ComponentName thisName = new ComponentName(ctx, AppNotificationListenerService.class);
                android.app.ActivityManager ams = (android.app.ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
                if (ams != null) {
                    boolean isRunning = false;
                    // Integer.MAX_VALUE asks for every running service the system will report;
                    // newer Android versions limit this list to the caller's own services, which
                    // still covers this app's listener.
                    List<android.app.ActivityManager.RunningServiceInfo> runningServices = ams.getRunningServices(Integer.MAX_VALUE);

                    if (runningServices != null) {
                        for (android.app.ActivityManager.RunningServiceInfo info : runningServices) {
                            if (info.service.equals(thisName)) {
                                isRunning = true;
                                break;
                            }
                        }
                    }

                    if (isRunning) {
                        ApplicationDelegateManager.LOG.debug("Notification listener service is already running");
                    } else {
                        ApplicationDelegateManager.LOG.warn("Notification listener service is granted but not running, toggle it to activate.", null);
                        ComponentName thatName = new ComponentName(ctx, AppNotificationListenerService.class);
                        PackageManager pm = ctx.getPackageManager();
                        // Disabling then re-enabling leaves the component enabled after the
                        // toggle, and DONT_KILL_APP stops either change from killing the app's
                        // process.
                        pm.setComponentEnabledSetting(thatName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
                        pm.setComponentEnabledSetting(thatName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
                    }
                }
                break;
            }

            case 14: {
                BaseLockActivity activity = (BaseLockActivity) target;
                // A finishing activity is left alone, so it is not marked for locking on its way
                // out.
                if (activity.isFinishing()) {
                    return;
                }

                long currentTimestampMillis = SystemClock.elapsedRealtime();
                // Example: started at 10,000 ms and resumed at 12,000 ms gives 2,000 ms, over the
                // 1,500 ms limit, so locking is required; an 800 ms return is not. elapsedRealtime
                // counts through deep sleep, and Math.abs also catches a start time later than
                // now.
                long startToResumeIntervalMillis = currentTimestampMillis - BaseLockActivity.lastStartTime;
                if (Math.abs(startToResumeIntervalMillis) > 1500) {
                    BaseLockActivity.LOG.debug("Go to home or covered by Other app, set to lock. Interval: " + startToResumeIntervalMillis);

                    activity.needToLock = true;

                    // The flag is static, so clearing it affects every BaseLockActivity, not only
                    // this one.
                    BaseLockActivity.skipLockCheck = false;
                }
                break;
            }
                
            case 15: {
                LockingView lockingView = (LockingView) target;
                lockingView.passwordEntry.setText("");
                break;
            }
                
            case 16: {
                JunkScanManager jsm = (JunkScanManager) target;
                // Drains pendingTasks one task at a time; the loop has no break and leaves only
                // through return, so this case never falls into case 17.
                JunkScanManager.DocumentPageTask task = jsm.pendingTasks.poll();
                while (true) {
                    Supplier<Boolean> cancelCheck = jsm.cancelCheck;
                    // Stops when the cancel check is missing or reports cancel, or when no paths
                    // are pending; these are checked again before each task.
                    if (cancelCheck == null || cancelCheck.get() || jsm.pendingPaths.isEmpty()) {
                        return;
                    }
                    if (task != null) {
                        // Works on a new LinkedList copy, so expanding directories does not change
                        // the collection the supplier returned.
                        LinkedList files = new LinkedList<>(task.filesSupplier.get());
                        long size = 0;
                        // At most 10 entries are measured per task; a directory's children are
                        // appended to the end, so the walk goes breadth-first and the unmeasured
                        // entries carry over.
                        for (int i = 0; i < 10 && !files.isEmpty(); ++i) {
                            DocumentFile file = (DocumentFile) files.removeFirst();
                            size += file.length();
                            if (file.isDirectory()) {
                                files.addAll(Arrays.asList(file.listFiles()));
                            }
                        }
        
                        if (!files.isEmpty()) {
                            int len = files.size();
                            // The remaining files are handed out in pages of 10, indexed by page number
                            for (int i = 0; i * 10 < len; ++i) {
                                // Only a last page shorter than 10 uses TailPageSupplier with the
                                // total count: for 23 files pages 0 and 1 are full and page 2
                                // holds 3, while for 20 files both pages are full and no tail page
                                // is made.
                                if ((i + 1) * 10 > len) {
                                    task.queue.enqueue(new TailPageSupplier(files, i, len));
                                } else {
                                    task.queue.enqueue(new PageSupplier(files, i));
                                }
                            }
                        }
        
                        JunkScanManager.ScanQueue queue = task.queue;
                        // Holding the queue's lock makes the task removal, byte total update and
                        // empty check one step for any thread that locks the same queue.
                        synchronized (queue) {
                            queue.tasks.remove(task);
                            queue.totalBytes += size;
                            // The junk item is built once the queue has no tasks left, carrying
                            // the bytes summed from all of its finished tasks.
                            if (queue.tasks.isEmpty()) {
                                AppCacheJunkItem item = new AppCacheJunkItem(queue.name);
                                // Reported unchecked but cleanable, with the queue path as its
                                // only path.
                                item.checked = false;
                                item.size.set(queue.totalBytes);
                                item.title = AppInfoUtil.getAppName(jsm.context, queue.name);
                                // Falls back to the queue name when no app name is found.
                                if (item.title == null) {
                                    item.title = queue.name;
                                }
                                item.cleanable = true;
                                item.comment = jsm.context.getString(R.string.comment_suggest_to_clean);
                                item.paths = new ArrayList<>();
                                item.paths.add(queue.path);
                                jsm.onPackageScanned(item);
                            }
                        }
                    }
                    // A null task is skipped and the next one polled; the exit checks at the top
                    // still run first.
                    task = jsm.pendingTasks.poll();
                }
            }
            
            case 17: {
                ScanJunkPresenter presenter = (ScanJunkPresenter) target;
                MireRiaView view = (MireRiaView) presenter.view;
                if (view != null) {
                    // Details are shown only while both the view and the scan task exist.
                    JunkScanner scanner = presenter.scanTask;
                    if (scanner != null) {
                        view.showDetails(scanner.categoryItems);
                    }
                }
                break;
            }

            case 18: {
                AppOpenAdCountDownTimer wrapper = (AppOpenAdCountDownTimer) target;
                // Both countdown timers, this one and case 19, end by finishing the landing step
                // on their activity.
                wrapper.activity.finishLanding();
                break;
            }
                
            case 19: {
                AppOpenInterstitialCountDownTimer wrapper2 = (AppOpenInterstitialCountDownTimer) target;
                wrapper2.activity.finishLanding();
                break;
            }
            
            case 20:
                ((SelmeMexView) target).showEmptyState();
                break;
            
            case 21: {
                SpeedTestCountdown m = (SpeedTestCountdown) target;
                // Passes the countdown's presenter to the static download-test starter.
                NetworkSpeedTestPresenter.runDownloadTest(m.presenter);
                break;
            }
            
            case 22: {
                NetworkTrafficMainActivity n = (NetworkTrafficMainActivity) target;
                // Animates the app list back to its first item.
                n.appsRecyclerView.smoothScrollToPosition(0);
                break;
            }
            
            case 23: {
                TelsaRaGuideActivity s = (TelsaRaGuideActivity) target;
                // Fades and slides the description to full opacity and zero offset over 495 ms;
                // the delayed task fires after 165 ms, while that animation is still running.
                s.guideDescView.animate().alpha(1).translationY(0).setDuration(495).start();
                s.handler.postDelayed(new com.vungle.ads.c(s, 14), 165);
                break;
            }
            
            case 24: {
                TelsaRaMainActivity activity = (TelsaRaMainActivity) target;
                // Defers the indexed task by 500 ms on the activity's handler.
                activity.handler.postDelayed(new IndexedRunnable(activity, 15), 500);
                break;
            }
            
            case 25: {
                TelsaRaMainActivity activity1 = ((NotificationAccessTimer) target).activity;
                // The notification data is cleaned even when the activity is finishing; only the
                // view updates are skipped then.
                NotificationDataManager.getInstance(activity1).clean();
                if (!activity1.isFinishing()) {
                    activity1.grantUsageView.setVisibility(View.GONE);
                    activity1.setupTitleBar();
                    activity1.progressDialog.dismissSafely(activity1);
                }
                break;
            }
                
            case 26: {
                ScreenshotRecycleBinActivity a = (ScreenshotRecycleBinActivity) target;
                // The progress dialog is dismissed by its tag before the refreshed trash groups
                // are shown.
                a.dismissDialog("delete_screenshots_progress_dialog");
                a.showTrashGroups(((ScreenshotRecycleBinPresenter) a.presenterProvider.getPresenter()).getTrashGroups());
                break;
            }
            
            case 27: {
                Context context = (Context) target;
                // EMPTY_SET is the default when the key is absent; the stored set is only
                // iterated, never changed, as SharedPreferences requires for sets it returns.
                Set<String> tempPathSet = Collections.EMPTY_SET;
                SharedPreferences sp = context.getSharedPreferences("video_compress", Context.MODE_PRIVATE);
                if (sp != null) {
                    tempPathSet = sp.getStringSet("temp_path_set", tempPathSet);
                }
                if (tempPathSet != null && !tempPathSet.isEmpty()) {
                    Iterator<String> iterator = tempPathSet.iterator();
                    String path;
                    while (iterator.hasNext()) {
                        path = iterator.next();

                        File file = new File(path);
                        // Paths whose files are already gone are skipped.
                        if (file.exists()) {
                            FileUtils.deleteFile(file);
                        }
                    }
                }
                // The stored set is then replaced by an empty one whatever was deleted; apply
                // writes the change in the background.
                Set<String> s3 = Collections.EMPTY_SET;
                SharedPreferences spf2 = context.getSharedPreferences("video_compress", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = null;
                if (spf2 != null) {
                    editor = spf2.edit();
                }
                if (editor != null) {
                    editor.putStringSet("temp_path_set", s3);
                    editor.apply();
                }
                break;
            }
            
            case 28: {
                CompressPreviewActivity compressPreviewActivity = (CompressPreviewActivity) target;
                // All items are rebound before a video is shown, and the centred position is
                // capped at the last index: centre 7 with 5 videos shows index 4.
                compressPreviewActivity.adapter.notifyItemRangeChanged(0, compressPreviewActivity.adapter.getItemCount());
                compressPreviewActivity.showVideo(Math.min(compressPreviewActivity.layoutManager.getCenterPosition(), compressPreviewActivity.videoList.size() - 1));
                break;
            }
            
        }
    }
}
