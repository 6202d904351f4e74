/*
 * Presenter for the main screen. When a view is taken, it runs a set of throttled background
 * chores; when asked, it runs a game-list init task. Each chore reads a last-run timestamp from a
 * SharedPreferences file and runs when that stamp is missing, lies in the future or is older than
 * the chore's interval. Most chores then write the shared start time t2 back as the new stamp.
 * onDropView detaches and cancels the game task that refreshView started.
 */
package ora.clean.ui.presenter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.core.app.JobIntentService;
import androidx.core.view.inputmethod.a_2;
import androidx.media3.exoplayer.trackselection.o_2;

import app.selmemex.task.InitGamesTask;
import app.mireria.AppNameInserter;
import app.remoteconfig.ConfigObject;
import app.ui.contract.AppLockContext;
import app.ui.contract.ProgressView;

import logging.Logger2;
import common.TaskRunner;

import selmemex.data.GameAppStore;

import mvp.BasePresenter;

import mvpview.BaseView;

import ora.lib.applock.service.CleanLockedAppDBJobIntentService;
import ora.lib.mireria.service.CleanPackageToNameDBJobIntentService;
import ora.lib.telsara.service.SyncNCConfigJobIntentService;
import ora.lib.alvavel.service.CleanPhotoRecycleBinJobIntentService;
import ora.lib.screenshotclean.service.CleanScreenshotRecycleBinJobIntentService;
import ora.lib.whatsappcleaner.ui.service.CleanFileRecycleBinJobIntentService;


import report.ReportTask;
import report.Reporter;

public class MainPresenter extends BasePresenter implements ProgressView {

    public static final Logger2 logger = Logger2.forClass(MainPresenter.class);
    public final o_2 scanListener;
    /**
     * Holds the running task so onDropView can cancel it; otherwise null.
     */
    public InitGamesTask scanTask;

    public MainPresenter() {
        this.scanListener = new o_2(this, 12);
    }

    @Override
    public final void onDropView() {
        InitGamesTask task = this.scanTask;
        if (task != null) {
            // The listener is cleared before cancelling, so the task no longer holds this
            // presenter's scanListener.
            task.listener = null;
            task.cancel(true);
            this.scanTask = null;
        }
    }

    @Override
    public final void onTakeView(BaseView baseView) {
        AppLockContext view = ((AppLockContext) baseView);
        Context appContext = view.getContext().getApplicationContext();
        boolean needDownloadAppInfo = false;
        SharedPreferences preferences = appContext.getSharedPreferences("main", 0);
        // Gives -1 when the key has never been stored.
        long time = preferences == null ? -1 : preferences.getLong("last_scan_app_name_time", -1);

        long now = System.currentTimeMillis();
        long elapsed = now - time;
        // Runs when the stamp was never stored, the clock moved backwards, or more than one day
        // has passed. Example: a stamp from 25 hours ago gives elapsed 90000000 > 86400000, so the
        // app-name task runs. This method only reads that stamp; it never writes it.
        if (time <= 0 || elapsed < 0 || elapsed > 86400000) {
            needDownloadAppInfo = true;
        }
        if (needDownloadAppInfo) {

            AppNameInserter initProtocolTask = new AppNameInserter(appContext);

            initProtocolTask.callback = new a_2(appContext, 16);
            TaskRunner.execute(initProtocolTask, new Void[0]);
        }


          Reporter reporter = Reporter.getInstance();
          // The getClass call throws at once if getInstance returned null.
          reporter.getClass();
          long now2 = System.currentTimeMillis();
          ConfigObject configObject = Reporter.getConfig();
          // Skip window after install, which defaults to one day when there is no config.
          long j = configObject == null ? 86400000 : configObject.getLong(86400000, "DelayTimeSinceFreshInstall");
          long installTime = reporter.installTime;
          Logger2 logger2 = Reporter.logger;
          // Example: installed 23 hours ago gives a difference of 82800000 < 86400000, so the
          // report is skipped. A clock set before the install time bypasses the skip.
          if (now2 > installTime && now2 - installTime < j) {
            logger2.info("Within skipTimeSinceInstall, no need to do DR");
          } else {
            ConfigObject drConfig = Reporter.getConfig();
            if (drConfig == null) {
              j = 86400000;
            } else {
              // Minimum gap between reports, which also defaults to one day.
              j = drConfig.getLong(86400000, "Interval");
            }
            // The default of 0 means the first check after the install window always reports.
            long lastReportTime = reporter.prefStore.getLong(0, appContext, "last_report_time");
            if (now2 <= lastReportTime || now2 - lastReportTime >= j) {
              // The stamp is written before the thread starts, so a report that fails is not tried
              // again until the interval has passed.
              reporter.prefStore.setLong(now2, appContext, "last_report_time");
              new Thread(new ReportTask(appContext)).start();
            } else {
              logger2.info("Within drInterval, no need to do DR");
            }
          }
          // One timestamp is shared by every chore below, so they all record the same run time.
          long t2 = System.currentTimeMillis();

        SharedPreferences.Editor editor;
        SharedPreferences preferences3 = appContext.getSharedPreferences("main", 0);
        if (preferences3 == null) {
            now = -1;
        } else {
            now = preferences3.getLong("last_clean_package_to_name_db_time", -1);
        }
        long now4 = t2 - now;
        // The threshold is 4 days. Example: a stamp 5 days old gives 432000000 > 345600000, so the
        // package-name clean is queued. A missing stamp reads as -1 and always runs.
        if (now < 0 || now4 > 345600000 || now4 < 0) {
            Logger2 packageServiceLogger = CleanPackageToNameDBJobIntentService.LOG;
            // JobIntentService needs a fixed job id for each service class; every chore here uses
            // a different one.
            JobIntentService.enqueueWork(appContext, CleanPackageToNameDBJobIntentService.class, 180904,
                    new Intent(appContext, CleanPackageToNameDBJobIntentService.class));
            SharedPreferences.Editor mainEditor;
            SharedPreferences preferences2 = appContext.getSharedPreferences("main", 0);
            if (preferences2 == null) {
                mainEditor = null;
            } else {
                mainEditor = preferences2.edit();
            }
            if (mainEditor != null) {
                mainEditor.putLong("last_clean_package_to_name_db_time", t2);
                mainEditor.apply();
            }
        }

        SharedPreferences preferences4 = appContext.getSharedPreferences("app_lock", 0);
        if (preferences4 == null) {
            now = -1;
        } else {
            now = preferences4.getLong("last_clean_locked_app_db_time", -1);
        }
        now4 = t2 - now;
        // The locked-app database clean runs at most every 5 days.
        if (now < 0 || now4 > 432000000 || now4 < 0) {
            Logger2 lockedAppServiceLogger = CleanLockedAppDBJobIntentService.logger;
            JobIntentService.enqueueWork(appContext, CleanLockedAppDBJobIntentService.class, 180905,
                    new Intent(appContext, CleanLockedAppDBJobIntentService.class));
            SharedPreferences.Editor appLockEditor;
            SharedPreferences preferences5 = appContext.getSharedPreferences("app_lock", 0);
            if (preferences5 == null) {
                appLockEditor = null;
            } else {
                appLockEditor = preferences5.edit();
            }
            if (appLockEditor != null) {
                appLockEditor.putLong("last_clean_locked_app_db_time", t2);
                appLockEditor.apply();
            }
        }

        SharedPreferences preferences6 = appContext.getSharedPreferences("notification_clean", 0);
        if (preferences6 == null) {
            now = -1;
        } else {
            now = preferences6.getLong("last_sync_nc_config_time", -1);
        }
        now4 = t2 - now;
        // The notification-clean config sync runs at most every 6 days.
        if (now < 0 || now4 > 518400000 || now4 < 0) {
            Logger2 syncServiceLogger = SyncNCConfigJobIntentService.LOG;
            JobIntentService.enqueueWork(appContext, SyncNCConfigJobIntentService.class, 180906,
                    new Intent(appContext, SyncNCConfigJobIntentService.class));
            SharedPreferences preferences7 = appContext.getSharedPreferences("notification_clean", 0);
            if (preferences7 == null) {
                editor = null;
            } else {
                editor = preferences7.edit();
            }
            if (editor != null) {
                editor.putLong("last_sync_nc_config_time", t2);
                editor.apply();
            }
        }

        SharedPreferences preferences8 = appContext.getSharedPreferences("similar_photo", 0);
        if (preferences8 == null) {
            now = -1;
        } else {
            now = preferences8.getLong("last_clean_recycled_photo_bin_time", -1);
        }
        now4 = t2 - now;
        // The photo recycle-bin clean has a one-day interval.
        if (now < 0 || now4 > 86400000 || now4 < 0) {
            Logger2 photoServiceLogger = CleanPhotoRecycleBinJobIntentService.LOG;
            JobIntentService.enqueueWork(appContext, CleanPhotoRecycleBinJobIntentService.class, 180907,
                    new Intent(appContext, CleanPhotoRecycleBinJobIntentService.class));
            SharedPreferences preferences9 = appContext.getSharedPreferences("similar_photo", 0);
            if (preferences9 == null) {
                editor = null;
            } else {
                editor = preferences9.edit();
            }
            if (editor != null) {
                editor.putLong("last_clean_recycled_photo_bin_time", t2);
                editor.apply();
            }
        }

        SharedPreferences preferences10 = appContext.getSharedPreferences("whatsapp_cleaner", 0);
        if (preferences10 == null) {
            now = -1;
        } else {
            now = preferences10.getLong("last_clean_recycled_files_time", -1);
        }
        now4 = t2 - now;
        // The file recycle-bin clean also has a one-day interval, with its own preference file and
        // job id.
        if (now < 0 || now4 > 86400000 || now4 < 0) {
            Logger2 fileServiceLogger = CleanFileRecycleBinJobIntentService.LOG;
            JobIntentService.enqueueWork(appContext, CleanFileRecycleBinJobIntentService.class, 191111,
                    new Intent(appContext, CleanFileRecycleBinJobIntentService.class));
            SharedPreferences preferences11 = appContext.getSharedPreferences("whatsapp_cleaner", 0);
            if (preferences11 == null) {
                editor = null;
            } else {
                editor = preferences11.edit();
            }
            if (editor != null) {
                editor.putLong("last_clean_recycled_files_time", t2);
                editor.apply();
            }
        }

        SharedPreferences screenshotPreferences = appContext.getSharedPreferences("screenshot_clean", 0);
        // Same rule as the chores above, with the null check and default folded into one
        // expression.
        now = screenshotPreferences == null ? -1 : screenshotPreferences.getLong("last_clean_recycled_screenshots_time", -1);
        now4 = t2 - now;
        // The screenshot recycle bin is cleaned at most once a day.
        if (now < 0 || now4 > 86400000 || now4 < 0) {
            JobIntentService.enqueueWork(appContext, CleanScreenshotRecycleBinJobIntentService.class, 191112,
                    new Intent(appContext, CleanScreenshotRecycleBinJobIntentService.class));
            if (screenshotPreferences != null) {
                screenshotPreferences.edit().putLong("last_clean_recycled_screenshots_time", t2).apply();
            }
        }
    }

    @Override
    public final void refreshView() {
        AppLockContext view = ((AppLockContext) this.view);
        // Without a view, no task is created and scanTask keeps its previous value.
        if (view == null) {
            return;
        }
        Context context = view.getContext();
        InitGamesTask task = new InitGamesTask();
        task.manager = GameAppStore.getInstance(context);
        // Stored so that onDropView can cancel it and clear its listener.
        this.scanTask = task;
        task.listener = this.scanListener;
        TaskRunner.execute(task, new Void[0]);
    }
}
