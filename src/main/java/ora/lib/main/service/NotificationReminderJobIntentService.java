/*
 * Handles each enqueued intent by asking NotificationHelper to send the reminder notification with
 * false, ignoring the intent's contents.
 */
package ora.lib.main.service;

import android.content.Intent;

import androidx.annotation.NonNull;

import app.core2.AppJobService;

import app.notification.NotificationHelper;

public class NotificationReminderJobIntentService extends AppJobService {
    public static final int jobId = 0;

    @Override
    public final void onHandleWork(@NonNull Intent intent) {
        NotificationHelper.getInstance(this).sendRemindNotification(false);
    }
}
