/*
 * Holds the app-lock state as a process-wide singleton built on the application context. Settings
 * live in the private "app_lock" preferences and locked packages live in the app lock database
 * through LockedAppDao. setLockEnabled writes the flag, stops the monitor service when turned off
 * and posts the change on the default EventBus; startMonitor sends nothing while the flag is off,
 * so the flag must be on before it is called. Adding locked apps notifies the monitor through
 * ConfigChangeController.
 */
package lockcore;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.core.ForegroundServiceStarter;

import dao.AppLockDatabase;
import dao.LockedAppDao;

import app.packageinfo.PackageKey;

import events.LockEnabledChangedEvent;

import java.util.ArrayList;
import java.util.Collection;

import ora.lib.applock.config.ConfigChangeController;
import ora.lib.applock.service.AppLockMonitorService;

import org.greenrobot.eventbus.EventBus;

import logging.Logger2;

/**
 * Runs app lock: switches it on and off (pref "lock_enabled" in "app_lock"), starts the monitor
 * service and keeps the locked apps.
 */
public final class AppLockManager {
    public static final Logger2 logger = Logger2.forClass(AppLockManager.class);
    @SuppressLint("StaticFieldLeak")
    public static volatile AppLockManager instance;

    public final Context context;
    public final LockedAppDao lockedAppDao;

    public AppLockManager(Context context) {
        // Keeping the application context means the singleton never holds an activity.
        this.context = context.getApplicationContext();
        this.lockedAppDao = new LockedAppDao(this.context, AppLockDatabase.getInstance(this.context));
    }

    public static AppLockManager getInstance(Context context) {
        // Double-checked lazy creation: the unlocked check skips the lock once the instance
        // exists, and the volatile field makes the fully built instance visible to other threads.
        if (instance == null) {
            synchronized (AppLockManager.class) {
                if (instance == null) {
                    // Only the first caller's context is used; contexts passed by later calls are
                    // ignored.
                    instance = new AppLockManager(context);
                }
            }
        }
        return instance;
    }

    public final SharedPreferences prefs() {
        return context.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
    }

    public final boolean isLockEnabled() {
        SharedPreferences prefs = prefs();
        // Reads as off when the key was never written.
        return prefs != null && prefs.getBoolean("lock_enabled", false);
    }

    /**
     * Switching off also stops the monitor service; the change is posted as LockEnabledChangedEvent.
     */
    public final void setLockEnabled(boolean enabled) {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            return;
        }
        // apply updates the in-memory preferences at once and writes the file in the background.
        prefs.edit().putBoolean("lock_enabled", enabled).apply();
        if (!enabled) {
            // The stop request goes out as a service start with action stop_monitor, so the
            // service itself must act on that action to shut down.
            Intent intent = new Intent(context, AppLockMonitorService.class);
            intent.setAction("stop_monitor");
            ForegroundServiceStarter.getInstance(context).startServiceInternal(intent, false, false, null);
        }
        // The event is posted for both on and off, even when the stored value did not change.
        EventBus.getDefault().post(new LockEnabledChangedEvent(enabled));
    }

    /**
     * Starts the monitor service when app lock is on.
     */
    public final void startMonitor() {
        // With the lock off nothing is sent, so the monitor is not started.
        if (!isLockEnabled()) {
            return;
        }
        Intent intent = new Intent(context, AppLockMonitorService.class);
        intent.setAction("start_monitor");
        ForegroundServiceStarter.getInstance(context).startServiceInternal(intent, false, false, null);
    }

    public final boolean isDisguiseModeEnabled() {
        SharedPreferences prefs = prefs();
        return prefs != null && prefs.getBoolean("disguise_enabled", false);
    }

    /**
     * "Forgot password" can only be offered once a security question and its answer are saved.
     */
    public final boolean isForgotPasswordEnabled() {
        SharedPreferences prefs = prefs();
        // Both values must be non-empty; a saved question without an answer still gives false.
        return prefs != null && !TextUtils.isEmpty(prefs.getString("security_question", null))
                && !TextUtils.isEmpty(prefs.getString("encrypted_security_answer", null));
    }

    /**
     * Locks the given packages; the monitor reloads its list (config id 4) when any was added.
     */
    public final void addLockedApps(Collection<String> packageNames) {
        // Null or empty input returns without touching the database or notifying the monitor.
        if (packageNames == null || packageNames.isEmpty()) {
            return;
        }
        // The monitor is notified only when insertAll returns a positive count.
        if (lockedAppDao.insertAll(packageNames) > 0) {
            ConfigChangeController.sendConfigChanged(4, context);
        }
    }

    /**
     * The locked packages as package keys (no labels loaded).
     */
    public final ArrayList<PackageKey> getLockedPackages() {
        ArrayList<PackageKey> keys = new ArrayList<>();
        for (String packageName : lockedAppDao.getLockedPackageNames()) {
            keys.add(new PackageKey(packageName));
        }
        return keys;
    }
}
