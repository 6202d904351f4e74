/*
 * Turns repeated wrong unlocks into recorded intrusion alerts through a process-wide singleton.
 * recordBreakIn counts failures per package and, at the threshold from alertConfig, either records
 * at once (no camera, or one already busy) or opens the front camera and passes the picture to
 * BitmapSaveThread. The attempt's details travel through the reason, tag and extra fields, so only
 * one capture can be in flight, and the camera field marks that state until releaseCamera clears
 * it. Every path ends in saveAlert, which inserts one row.
 */
package lockcore;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import alert.BreakInAlertContract;

import camera.photo.PhotoCamera;

import dao.AppLockDatabase;

import java.util.HashMap;

import intruder.BitmapSaveThread;

import logging.Logger2;

/**
 * Keeps the break-in alerts: counts wrong unlock attempts per locked app and, once break-in alerts
 * are on and the count reaches the configured number of wrong attempts, takes a picture with the
 * front camera, which BitmapSaveThread saves, records an alert row (break_in_alert) with its path
 * and starts counting again. Without a camera (or its permission) the row has no photo.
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
    /**
     * Starts disabled with a threshold of 1, so nothing is counted until a config with alerts on
     * is assigned.
     */
    public AlertConfig alertConfig = new AlertConfig(false, 1);
    /**
     * Failure counts keyed by package name, with a null package stored under the empty string; an
     * entry is removed once it raises an alert.
     */
    public final HashMap<String, Integer> wrongAttempts = new HashMap<>();
    /**
     * The attempt being photographed, read by BitmapSaveThread: lock type, locked app, code entered.
     */
    public int reason;
    public String tag;
    public String extra;
    /** BitmapSaveThread hands the saved photo's alert info here; it records the row. */
    public InfoSavedListener listener = this::saveAlert;
    /** BitmapSaveThread posts the end of a save here (ActivityRunnable 13 releases the camera). */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Non-null while a capture or save is running; an alert raised during that time is recorded
     * without a photo.
     */
    public PhotoCamera camera;

    public interface InfoSavedListener {
        void onInfoSaved(BreakInAlertContract.BreakInAlertInfo info);
    }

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
     * Counts one wrong attempt on the locking screen of packageName; when it raises an alert, the
     * intruder's picture is taken and the alert recorded.
     */
    public final synchronized void recordBreakIn(int lockType, String packageName, String input) {
        // The config is read once into a local, so the whole call uses a single config.
        AlertConfig config = alertConfig;
        if (config == null || !config.enabled) {
            return;
        }
        String key = packageName == null ? "" : packageName;
        Integer previous = wrongAttempts.get(key);
        int count = (previous == null ? 0 : previous) + 1;
        // A threshold below 1 counts as 1. Example: with a threshold of 3 the first two failures
        // store 1 and 2, and the third reaches 3 and raises the alert.
        if (count < Math.max(1, config.wrongPasswordTimes)) {
            wrongAttempts.put(key, count);
            return;
        }
        // The counter is reset before the capture, so the next alert needs a full new run of
        // failures.
        wrongAttempts.remove(key);
        if (camera != null) {
            // The previous picture is still being taken or saved: record this alert without one.
            BreakInAlertContract.BreakInAlertInfo busyInfo = alertInfo(null);
            busyInfo.lockType = lockType;
            busyInfo.packageName = packageName;
            busyInfo.lockValue = input;
            saveAlert(busyInfo);
            return;
        }
        // Stored before the camera opens because alertInfo and BitmapSaveThread read them later,
        // after this call has returned.
        reason = lockType;
        tag = packageName;
        extra = input;
        camera = PhotoCamera.openFront(context);
        // openFront gave no camera: the alert is still saved, with no photo path.
        if (camera == null) {
            saveAlert(alertInfo(null));
            return;
        }
        camera.takePicture(bitmap -> {
            if (bitmap != null) {
                new BitmapSaveThread(this, bitmap).start();
            } else {
                // A null picture releases the camera first, so the next alert can try again.
                releaseCamera();
                saveAlert(alertInfo(null));
            }
        });
    }

    private BreakInAlertContract.BreakInAlertInfo alertInfo(String photoPath) {
        BreakInAlertContract.BreakInAlertInfo info = new BreakInAlertContract.BreakInAlertInfo();
        info.photoPath = photoPath;
        // The event time is taken when the info is built, not when the wrong code was entered.
        info.eventTime = System.currentTimeMillis();
        info.lockType = reason;
        info.packageName = tag;
        info.lockValue = extra;
        return info;
    }

    public final void releaseCamera() {
        // A second call does nothing because the field is cleared after release.
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    /** Records the alert row of info (its photo path may be null). */
    public final void saveAlert(BreakInAlertContract.BreakInAlertInfo info) {
        ContentValues values = new ContentValues();
        values.put(BreakInAlertContract.COLUMN_EVENT_TIME, info.eventTime);
        // A null photo path is stored as NULL in its column.
        values.put(BreakInAlertContract.COLUMN_PHOTO_PATH, info.photoPath);
        values.put(BreakInAlertContract.COLUMN_LOCK_TYPE, info.lockType);
        values.put(BreakInAlertContract.COLUMN_LOCK_VALUE, info.lockValue);
        values.put(BreakInAlertContract.COLUMN_PACKAGE_NAME, info.packageName);
        // insert returns -1 on failure, which is only logged.
        long id = database.getWritableDatabase().insert(BreakInAlertContract.TABLE, null, values);
        log.debug("Break-in alert recorded, package: " + info.packageName + ", id: " + id);
    }

    /**
     * Whether alerts are on and after how many wrong attempts one is raised.
     */
    public static final class AlertConfig {
        public final boolean enabled;
        /**
         * Values below 1 act as 1 in recordBreakIn.
         */
        public final int wrongPasswordTimes;

        public AlertConfig(boolean enabled, int wrongPasswordTimes) {
            this.enabled = enabled;
            this.wrongPasswordTimes = wrongPasswordTimes;
        }
    }
}
