/*
 * Keeps one process-wide controller holding the application context. Each handleDailyReport call
 * arms a wake-up alarm one day ahead that broadcasts to AppDiaryNotificationReceiver, replacing
 * any alarm already pending for it rather than adding a second one.
 */
package diarycontrol;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import logging.Logger2;

import ora.lib.appdiary.receiver.AppDiaryNotificationReceiver;

/**
 * Runs the app diary's daily report: each report sets the alarm of the next one, a day later, to
 * AppDiaryNotificationReceiver.
 */
public final class AppDiaryController {
    public static final Logger2 log = new Logger2("AppDiaryController");

    @SuppressLint("StaticFieldLeak")
    public static volatile AppDiaryController instance;

    public final Context context;

    public AppDiaryController(Context context) {
        // Only the application context is kept, so the static instance does not keep an activity
        // alive.
        this.context = context.getApplicationContext();
    }

    /**
     * Double-checked locking on the volatile field. The context argument matters only on the first
     * call; later calls return the existing instance.
     */
    public static AppDiaryController getInstance(Context context) {
        if (instance == null) {
            synchronized (AppDiaryController.class) {
                if (instance == null) {
                    instance = new AppDiaryController(context);
                }
            }
        }
        return instance;
    }

    /** The daily report is due now: the next one is set for the same time tomorrow. */
    public final void handleDailyReport() {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (alarmManager == null) {
            return;
        }
        Intent intent = new Intent(context, AppDiaryNotificationReceiver.class);
        // The same receiver, request code 0 and FLAG_UPDATE_CURRENT always give the same
        // PendingIntent, so the alarm set below replaces any pending one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        // Measured from now, not from the planned time, so a late report moves every later one
        // with it. For example, a report handled at 08:05 schedules the next for 08:05 the
        // following day, since INTERVAL_DAY is 86,400,000 ms.
        long next = System.currentTimeMillis() + AlarmManager.INTERVAL_DAY;
        log.debug("next daily report at " + next);
        // Without the exact-alarm grant (API 31+) the report comes a little late rather than not at all.
        if (Build.VERSION.SDK_INT >= 31 && !alarmManager.canScheduleExactAlarms()) {
            alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, next, pendingIntent);
        } else {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, next, pendingIntent);
        }
    }
}
