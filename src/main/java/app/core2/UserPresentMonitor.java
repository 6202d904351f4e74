/*
 * Reacts to the device being unlocked. An inner receiver closes the app lock screen if it is
 * showing and, when remote config allows it, queues the notification reminder job. Because the
 * receiver is an inner class, it must be created through a UserPresentMonitor, and it uses that
 * monitor's application context rather than the context passed to onReceive.
 */
package app.core2;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

import app.remoteconfig.AppConfig;
import logging.Logger2;
import ora.lib.applock.business.lockingscreen.LockingScreenController;
import ora.lib.main.service.NotificationReminderJobIntentService;

public final class UserPresentMonitor {

    @SuppressLint("StaticFieldLeak")
    public static volatile UserPresentMonitor instance;

    public static final Logger2 logger = new Logger2("UserPresentMonitor");

    public final Context appContext;

    public UserPresentMonitor(Context context) {
        this.appContext = context.getApplicationContext();
    }

    public final class UserPresentReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            logger.debug("==> onReceive, UserPresentReceiver");
            // Only USER_PRESENT intents are handled; a null intent or any other action is ignored.
            if (intent != null && "android.intent.action.USER_PRESENT".equals(intent.getAction())) {
                LockingScreenController controller = LockingScreenController.getInstance(appContext);
                if (controller.display != null && controller.display.isShowing()) {
                    controller.display.dismiss();
                }

                AppConfig appConfig = AppConfig.getInstance();
                // The flag defaults to true, so reminders are queued unless the notify config
                // group turns them off.
                boolean isReminderEnabled = appConfig.getBoolean("notify", "IsNotifyReminderWhenUserPresentEnabled", true);
                if (isReminderEnabled) {
                    int jobId = NotificationReminderJobIntentService.jobId;
                    // JobIntentService expects one consistent job id per service class, and 180908
                    // is the id passed on every enqueue here.
                    JobIntentService.enqueueWork(appContext, NotificationReminderJobIntentService.class, 180908, new Intent(appContext, NotificationReminderJobIntentService.class));
                }
            }
        }
    }
}
