/*
 * Runs the app-lock monitor as a started, unbound service. onCreate links the shared
 * AppLockMonitor to the LockingScreenController and copies the lock settings from the app_lock
 * preferences into both. onStartCommand then dispatches on the intent action: start_monitor starts
 * monitoring and registers for screen broadcasts and EventBus events, stop_monitor stops the
 * service, config_changed reloads the one setting named by a ConfigChangedData id, and
 * skip_package arms a one-time skip. The monitor's int state is shared by onStartCommand, the
 * screen receiver and onDestroy: start_monitor acts only from 0 or 4, start sets 1, screen-off
 * sets 2, screen-on resume sets 3, and destroy sets 4.
 */
package ora.lib.applock.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.os.SystemClock;

import androidx.annotation.Nullable;

import applock.monitor.AppLockMonitor;
import applock.monitor.AppLockMonitor.LockConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import events.UnlockAppSucceedEvent;

import logging.Logger2;

import lockcore.AppLockManager;
import lockcore.BreakInAlertManager;

import ora.lib.applock.business.lockingscreen.LockingScreenController;
import ora.lib.applock.config.ConfigChangeController;

import org.greenrobot.eventbus.ThreadMode;

public class AppLockMonitorService extends Service {
    public static final Logger2 logger = Logger2.forClass(AppLockMonitorService.class);
    /** The running service (read by AppLockMonitorHelperService.getService), null when stopped. */
    public static volatile AppLockMonitorService instance;
    public AppLockMonitor appLockMonitor;
    public AppLockManager appLockManager;
    public LockingScreenController lockingScreenController;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // Double-checked creation of the process-wide monitor, so a recreated service reuses the
        // existing AppLockMonitor and its state instead of building a second one.
        if (AppLockMonitor.instance == null) {
            synchronized (AppLockMonitor.class) {
                if (AppLockMonitor.instance == null) {
                    AppLockMonitor.instance = new AppLockMonitor(this);
                }
            }
        }
        appLockMonitor = AppLockMonitor.instance;
        appLockManager = AppLockManager.getInstance(this);
        lockingScreenController = LockingScreenController.getInstance(this);
        // Must be set before any start_monitor intent, because the start branch throws
        // NullPointerException when lockingScreen is null.
        appLockMonitor.lockingScreen = lockingScreenController;
        lockingScreenController.config.lockType = getLockTypeFromPreferences();
        lockingScreenController.config.patternCodeHash = getPatternCodeHashFromPreferences();
        lockingScreenController.config.pinCodeHash = getPinCodeHashFromPreferences();
        lockingScreenController.config.fingerprintUnlockEnabled = isFingerprintUnlockEnabledFromPreferences();
        lockingScreenController.config.hidePatternPathEnabled = isHidePatternPathEnabledFromPreferences();
        lockingScreenController.config.randomPasswordKeyboardEnabled = isRandomPasswordKeyboardEnabledFromPreferences();
        // The locking screen's disguise flag comes from AppLockManager, while the monitor's own
        // disguiseModeEnabled below is read from the disguise_enabled preference; config ids 11
        // and 13 refresh these two separately.
        lockingScreenController.config.disguiseModeEnabled = AppLockManager.getInstance(this).isDisguiseModeEnabled();
        lockingScreenController.config.vibrationFeedbackEnabled = isVibrationFeedbackEnabledFromPreference();
        appLockMonitor.delayEnabled = isDelayLockEnabledFromPreferences();
        // Clears the delay list before installing the new delay options, so no package keeps a
        // delay granted under the old settings; config id 8 repeats the same three steps.
        appLockMonitor.delayController.delayedPackages.clear();
        appLockMonitor.delayController.config = buildLockOptions();
        appLockMonitor.disguiseModeEnabled = isDisguiseModeEnabledFromPreferences();
        appLockMonitor.lockOverride = isLockOverrideInstallerNewAppFromPreferences();
        // Called after lockOverride is assigned, so the monitor recomputes its state with the
        // current installer setting; config id 14 repeats this pair.
        appLockMonitor.refreshMonitorState();

        boolean isBreakInAlertEnabled = isBreakInAlertEnabledFromPreferences();
        int wrongPasswordTimes = getWrongPasswordTimesFromProfile();
        BreakInAlertManager.getInstance(this).alertConfig = new BreakInAlertManager.AlertConfig(isBreakInAlertEnabled, wrongPasswordTimes);
        // Runs the same androidx.core.widget.b_2 task on a new thread that config ids 4 and 13
        // start again later.
        new Thread(new androidx.core.widget.b_2(this, 27)).start();
    }

    @Override
    public int onStartCommand(Intent intent, int flag, int startId) {
        String action;
        // START_STICKY lets the system recreate the service and call this with a null intent;
        // treating that as start_monitor resumes monitoring. Because of this mapping, the
        // config_changed and skip_package branches below always see a non-null intent.
        if (intent == null) {
            logger.warn("==> onStartCommand, null intent, service is restarted", null);
            action = "start_monitor";
        } else {
            action = intent.getAction();
            logger.info("==> onStartCommand, action: " + action + ", flags: " + flag + ", startId: " + startId);
        }

        if ("start_monitor".equals(action)) {
            int state = appLockMonitor.monitorState;
            // Only start when the monitor has not been started yet or has been stopped
            if (state == 0 || state == 4) {
                AppLockMonitor.logger.info("==> start");
                if (appLockMonitor.lockingScreen == null) {
                    throw new NullPointerException("AppLockEngineCallback is null, set it before startScanning monitor!");
                }
                appLockMonitor.monitorState = 1;
                // The scheduler runs only when some app is set to be locked; otherwise it is
                // stopped, though the state still becomes 1.
                if (appLockMonitor.hasAppsToLock()) {
                    AppLockMonitor.logger.info("start, has something to lock, start monitor");
                    appLockMonitor.lockMonitor.startScheduler();
                } else {
                    AppLockMonitor.logger.info("start, has nothing to lock, stop monitor");
                    appLockMonitor.lockMonitor.stopScheduler();
                }
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_SCREEN_OFF);
                filter.addAction(Intent.ACTION_SCREEN_ON);
                registerReceiver(screenReceiver, filter);

                // EventBus throws if a subscriber registers twice, hence the check.
                if (!EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().register(this);
                }
            }
        } else if ("stop_monitor".equals(action)) {
            // stopSelf leads to onDestroy, which unregisters the screen receiver and sets state 4;
            // the EventBus subscription is dropped here.
            stopSelf();
            EventBus.getDefault().unregister(this);
        } else if ("config_changed".equals(action)) {
            ConfigChangeController.ConfigChangedData configChangedData = intent.getParcelableExtra("config_changed_data");
            if (configChangedData == null) {
                logger.error("configChangedData is null", null);
            } else {
                // Each id reloads only its own fields. For example, id 3 rereads pin_code_hash and
                // leaves the pattern hash and lock type as they are. Ids 5 and 6, like any other
                // unlisted id, fall to the default branch and are only logged.
                switch (configChangedData.configId) {
                    case 1:
                        lockingScreenController.config.lockType = getLockTypeFromPreferences();
                        break;
                    case 3:
                        lockingScreenController.config.pinCodeHash = getPinCodeHashFromPreferences();
                        break;
                    case 2:
                        lockingScreenController.config.patternCodeHash = getPatternCodeHashFromPreferences();
                        break;
                    case 4:
                        logger.info("Config changed, refreshPattern");
                        new Thread(new androidx.core.widget.b_2(this, 27)).start();
                        break;
                    case 7:
                        lockingScreenController.config.fingerprintUnlockEnabled = isFingerprintUnlockEnabledFromPreferences();
                        break;
                    case 8:
                        appLockMonitor.delayEnabled = isDelayLockEnabledFromPreferences();
                        appLockMonitor.delayController.delayedPackages.clear();
                        appLockMonitor.delayController.config = buildLockOptions();
                        break;
                    case 9:
                        lockingScreenController.config.hidePatternPathEnabled = isHidePatternPathEnabledFromPreferences();
                        break;
                    case 10:
                        lockingScreenController.config.randomPasswordKeyboardEnabled = isRandomPasswordKeyboardEnabledFromPreferences();
                        break;
                    case 11:
                        lockingScreenController.config.disguiseModeEnabled = AppLockManager.getInstance(this).isDisguiseModeEnabled();
                        break;
                    case 12:
                        boolean isBreakInAlertEnabled = isBreakInAlertEnabledFromPreferences();
                        int wrongPasswordTimes = getWrongPasswordTimesFromProfile();
                        // AlertConfig is rebuilt rather than changed in place, so readers of
                        // alertConfig see both values from the same reload.
                        BreakInAlertManager.getInstance(this).alertConfig = new BreakInAlertManager.AlertConfig(isBreakInAlertEnabled, wrongPasswordTimes);
                        break;
                    case 13:
                        appLockMonitor.disguiseModeEnabled = isDisguiseModeEnabledFromPreferences(); // Refresh disguise mode config
                        new Thread(new androidx.core.widget.b_2(this, 27)).start();
                        break;
                    case 14:
                        appLockMonitor.lockOverride = isLockOverrideInstallerNewAppFromPreferences();
                        appLockMonitor.refreshMonitorState();
                        break;
                    case 15:
                        lockingScreenController.config.vibrationFeedbackEnabled = isVibrationFeedbackEnabledFromPreference();
                        break;
                    default:
                        logger.error("Unknown configId: " + configChangedData.configId, null);
                }
            }
        } else if ("skip_package".equals(action)) {
            String packageName = intent.getStringExtra("skip_package_name");
            // The skip applies to whichever package the extra names; if the extra is absent,
            // pendingUnlockPackage becomes null while skipNextCheck is still set.
            appLockMonitor.skipNextCheck = true;
            appLockMonitor.pendingUnlockPackage = packageName;
        }

        // Asks the system to restart the service after it is killed, which yields the null-intent
        // case handled at the top.
        return START_STICKY;
    }

    /**
     * Builds a new LockConfig on each call, so delayController.config is replaced whole instead of
     * being changed while in use. Relock hints default to true and unlock-once-unlock-all to false
     * when unset.
     */
    public LockConfig buildLockOptions() {
        LockConfig result = new LockConfig();
        result.preloadAll = isUnlockOnceUnlockAllEnabled();
        result.relockHintsEnabled = isAppRelockingHintsEnabled();
        return result;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Registered only in the start_monitor branch and unregistered in onDestroy; it pauses the
     * monitor when the screen turns off and resumes it when the screen turns on.
     */
    public final BroadcastReceiver screenReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_ON.equalsIgnoreCase(action)) {
                // Only resume a paused monitor
                if (appLockMonitor.monitorState == 2) {
                    AppLockMonitor.logger.info("==> resume");
                    appLockMonitor.monitorState = 3;
                    if (appLockMonitor.hasAppsToLock()) {
                        AppLockMonitor.logger.info("resume, has something to lock, start monitor");
                        appLockMonitor.lockMonitor.startScheduler();
                    } else {
                        AppLockMonitor.logger.info("resume, has nothing to lock, stop monitor");
                        appLockMonitor.lockMonitor.stopScheduler();
                    }
                }
            } else if (Intent.ACTION_SCREEN_OFF.equalsIgnoreCase(action)) {
                AppLockMonitor.logger.info("==> pause");
                // Screen-off pauses from any state. It stops the scheduler, drops any pending skip
                // and clears delayed packages, so apps unlocked under a delay are locked again
                // after the screen has been off.
                appLockMonitor.monitorState = 2;
                appLockMonitor.lockMonitor.stopScheduler();
                appLockMonitor.skipNextCheck = false;
                appLockMonitor.delayController.delayedPackages.clear();
            } else {
                logger.error("Unexpected broadcast, action: " + action, null);
            }
        }
    };

    @Override
    public void onDestroy() {
        // unregisterReceiver throws IllegalArgumentException when the receiver was never
        // registered, as happens if the service is destroyed without having handled start_monitor.
        try {
            unregisterReceiver(screenReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

        AppLockMonitor.logger.info("==> stop");
        // State 4 makes the monitor startable again by a later start_monitor.
        appLockMonitor.monitorState = 4;
        appLockMonitor.lockMonitor.stopScheduler();
        appLockMonitor.skipNextCheck = false;
        appLockMonitor.latestActivePackage = null;
        instance = null;

        super.onDestroy();
    }

    /**
     * POSTING delivers on the thread that posted the event, which may not be the main thread, so
     * the monitor fields are updated while holding the monitor's lock.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onUnlockAppSucceed(UnlockAppSucceedEvent event) {
        AppLockMonitor monitor = appLockMonitor;
        String packageName = event.packageName;
        synchronized (monitor) {
            // The skip is armed only when the unlocked package is the one the monitor last saw in
            // front. A null package never arms it, but it is still passed to addDelayedPackage
            // when delay is enabled.
            if (packageName != null && packageName.equals(monitor.latestActivePackage)) {
                monitor.skipNextCheck = true;
            }
            if (monitor.delayEnabled) {
                monitor.delayController.addDelayedPackage(packageName);
            }
            // elapsedRealtime is monotonic, so later interval checks against lastLockTimeMs are
            // not affected by wall-clock changes.
            monitor.lastLockTimeMs = SystemClock.elapsedRealtime();
        }
    }

    /**
     * Each reader below opens the app_lock preferences and returns the same default whether the
     * file is null or the key is missing. Lock type defaults to 1 and the code hashes to null.
     */
    private int getLockTypeFromPreferences() {
        SharedPreferences sharedPreferences = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        return sharedPreferences == null ? 1 : sharedPreferences.getInt("lock_type", 1);
    }

    private String getPatternCodeHashFromPreferences() {
        SharedPreferences sharedPreferences = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        return sharedPreferences == null ? null : sharedPreferences.getString("pattern_code_hash", null);
    }

    private String getPinCodeHashFromPreferences() {
        SharedPreferences sharedPreferences = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        return sharedPreferences == null ? null : sharedPreferences.getString("pin_code_hash", null);
    }

    private boolean isFingerprintUnlockEnabledFromPreferences() {
        SharedPreferences sharedPreferences = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        return sharedPreferences != null && sharedPreferences.getBoolean("fingerprint_unlock_enabled", false);
    }

    private boolean isHidePatternPathEnabledFromPreferences() {
        SharedPreferences sharedPreferences = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        return sharedPreferences != null && sharedPreferences.getBoolean("hide_pattern_path_enabled", false);
    }

    private boolean isRandomPasswordKeyboardEnabledFromPreferences() {
        SharedPreferences sharedPreferences = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        return sharedPreferences != null && sharedPreferences.getBoolean("random_password_keyboard_enabled", false);
    }

    private boolean isVibrationFeedbackEnabledFromPreference() {
        SharedPreferences sharedPreferences = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        // Vibration feedback is on unless it is explicitly stored as false.
        return sharedPreferences == null || sharedPreferences.getBoolean("vibration_feedback_enabled", true);
    }

    private boolean isDelayLockEnabledFromPreferences() {
        SharedPreferences sharedPreferences = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        return sharedPreferences != null && sharedPreferences.getBoolean("delay_lock_enabled", false);
    }

    private boolean isDisguiseModeEnabledFromPreferences() {
        SharedPreferences sharedPreferences = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        return sharedPreferences != null && sharedPreferences.getBoolean("disguise_enabled", false);
    }

    private boolean isLockOverrideInstallerNewAppFromPreferences() {
        SharedPreferences sharedPreferences = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        return sharedPreferences != null && sharedPreferences.getBoolean("new_lock_app_installer_enabled", false);
    }

    private boolean isBreakInAlertEnabledFromPreferences() {
        SharedPreferences sharedPreferences = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        return sharedPreferences != null && sharedPreferences.getBoolean("break_in_alert_enabled", false);
    }

    private int getWrongPasswordTimesFromProfile() {
        SharedPreferences sharedPreferences = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        // The number of wrong entries defaults to 1 and is passed unchecked into AlertConfig.
        return sharedPreferences == null ? 1 : sharedPreferences.getInt("wrong_password_entries_count", 1);
    }

    private boolean isUnlockOnceUnlockAllEnabled() {
        SharedPreferences sharedPreferences = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        return sharedPreferences != null && sharedPreferences.getBoolean("unlock_once_to_unlock_all_enabled", false);
    }

    private boolean isAppRelockingHintsEnabled() {
        SharedPreferences sharedPreferences = getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        return sharedPreferences == null || sharedPreferences.getBoolean("app_relocking_hints_enabled", true);
    }
}
