package lockcore;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;

import alert.BreakInAlertContract;

import dao.AppLockDatabase;

import java.util.HashMap;

import logging.Logger2;

/**
 * Keeps the break-in alerts: counts wrong unlock attempts per locked app and, once break-in alerts
 * are on and the count reaches the configured number of wrong attempts, records an alert row
 * (break_in_alert) and starts counting again.
 */
public final class BreakInAlertManager {
    public static final Logger2 log = Logger2.forClass(BreakInAlertManager.class);

    @SuppressLint("StaticFieldLeak")
    public static volatile BreakInAlertManager instance;

    public final Context context;
    public final AppLockDatabase database;
    /**
     * The choices offered for "alert after this many wrong attempts".
     */
    public final int[] wrongPasswordCounts = new int[]{1, 2, 3};
    public AlertConfig alertConfig = new AlertConfig(false, 1);
    public final HashMap<String, Integer> wrongAttempts = new HashMap<>();

    public BreakInAlertManager(Context context) {
        this.context = context.getApplicationContext();
        this.database = AppLockDatabase.getInstance(this.context);
    }

    public static BreakInAlertManager getInstance(Context context) {
        if (instance == null) {
            synchronized (BreakInAlertManager.class) {
                if (instance == null) {
                    instance = new BreakInAlertManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Counts one wrong attempt on the locking screen of packageName; returns the id of the alert
     * row when this attempt raised an alert, otherwise -1.
     */
    public final synchronized long recordBreakIn(int lockType, String packageName, String input) {
        AlertConfig config = alertConfig;
        if (config == null || !config.enabled) {
            return -1;
        }
        String key = packageName == null ? "" : packageName;
        Integer previous = wrongAttempts.get(key);
        int count = (previous == null ? 0 : previous) + 1;
        if (count < Math.max(1, config.wrongPasswordTimes)) {
            wrongAttempts.put(key, count);
            return -1;
        }
        wrongAttempts.remove(key);
        ContentValues values = new ContentValues();
        values.put(BreakInAlertContract.COLUMN_EVENT_TIME, System.currentTimeMillis());
        values.put(BreakInAlertContract.COLUMN_LOCK_TYPE, lockType);
        values.put(BreakInAlertContract.COLUMN_LOCK_VALUE, input);
        values.put(BreakInAlertContract.COLUMN_PACKAGE_NAME, packageName);
        long id = database.getWritableDatabase().insert(BreakInAlertContract.TABLE, null, values);
        log.debug("Break-in alert recorded, package: " + packageName + ", id: " + id);
        return id;
    }

    /**
     * Whether alerts are on and after how many wrong attempts one is raised.
     */
    public static final class AlertConfig {
        public final boolean enabled;
        public final int wrongPasswordTimes;

        public AlertConfig(boolean enabled, int wrongPasswordTimes) {
            this.enabled = enabled;
            this.wrongPasswordTimes = wrongPasswordTimes;
        }
    }
}
