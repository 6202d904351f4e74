/*
 * Posts reminder notifications and throttles them with timestamps kept in the
 * notification_reminder SharedPreferences. A lazily created shared instance holds the application
 * context and a queue of recently shown remind notification ids. Battery notifications are gated
 * by their own last-send time and a remote-config interval. News notifications go straight to
 * NewsReminder. sendRemindNotification requires the agreement flag, chooses between feature
 * reminders and a news reminder by elapsed time, keeps those whose shouldShow is true, picks one
 * at random, then records its time and id.
 */
package app.notification;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import news.NewsItem;

import app.notification2.BatteryInfoReminder;
import app.notification2.ElviFenReminder;
import app.notification2.MireRiaReminder;
import app.notification2.NetworkTrafficReminder;
import app.notification2.NewsReminder;
import app.notification2.JalriViaNotificationItem;
import app.notification2.RecentAppsNotificationItem;
import app.notification2.Reminder;
import app.notification2.ScreenshotCleanNotificationItem;
import app.notification2.SimilarPhotosNotificationItem;
import app.notification2.VideoCompressNotificationItem;
import app.notification2.WifiSecurityNotificationItem;

import logging.Logger2;
import app.remoteconfig.AppConfig;
import util.CollectionUtils;

public final class NotificationHelper {

    public static final Logger2 logger = Logger2.forClass(NotificationHelper.class);

    /**
     * Set once through double-checked locking in getInstance; volatile so another thread never
     * sees a partly constructed helper.
     */
    @SuppressLint("StaticFieldLeak")
    public volatile static NotificationHelper instance;

    /**
     * Always the application context, so the long-lived singleton does not keep an Activity alive.
     */
    public final Context context;

    /**
     * Ids of shown remind notifications, oldest first; sendRemindNotification keeps at most two by
     * dequeuing and cancelling the oldest before adding a new one.
     */
    public final LinkedList<Integer> notificationIds = new LinkedList<>();

    public NotificationHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Only the context from the first call is used; later calls return the existing instance and
     * ignore their argument.
     */
    public static NotificationHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (NotificationHelper.class) {
                if (instance == null) {
                    instance = new NotificationHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Clear notification with the given notification id.
     *
     * @param notificationId notification id
     */
    public void cancelNotification(int notificationId) {
        Context appContext = context.getApplicationContext();
        NotificationManager manager =
                (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // If the notification service is unavailable, the cancel is skipped without error.
        if (manager != null) {
            manager.cancel(notificationId);
        }
    }

    /**
     * Send the notification of the target specific feature.
     *
     * @param batteryEvent battery event type
     */
    public void sendBatteryInfoNotification(int batteryEvent) {
        logger.info("==> sendBatteryInfoNotification, type: " + batteryEvent);

        // Holding the instance lock makes the interval check, the show and the timestamp write one
        // step, so two battery events arriving together cannot both pass the check.
        synchronized (this) {

            SharedPreferences preferences =
                    context.getSharedPreferences("notification_reminder", Context.MODE_PRIVATE);
            // With nothing stored, now - (-1) exceeds the default one-hour interval, so the first
            // battery event can be shown.
            long lastShowTime = -1;
            if (preferences != null) {
                lastShowTime = 
                        preferences.getLong("last_send_target_specific_notification_time", -1);
            }
            // Default is 3600 * 1000 ms, one hour, unless remote config supplies
            // TargetSpecificNotificationInterval.
            long interval = AppConfig
                    .getInstance().getLong(3600 * 1000L, "TargetSpecificNotificationInterval");

            long now = System.currentTimeMillis();

            // Strictly greater, so an event exactly one interval after the last send is still
            // suppressed.
            if (now - lastShowTime > interval) {
                BatteryInfoReminder batteryInfoReminder = new BatteryInfoReminder(context, batteryEvent);
                Boolean result = batteryInfoReminder.showIfEnabled();
                // The time is recorded only when the reminder actually showed, so a disabled
                // reminder does not start a new quiet period.
                if (result) {
                    SharedPreferences sp =
                            context.getSharedPreferences("notification_reminder", Context.MODE_PRIVATE);
                    SharedPreferences.Editor prefEditor = null;
                    if (sp != null) {
                        prefEditor = sp.edit();
                    }
                    if (prefEditor != null) {
                        prefEditor.putLong("last_send_target_specific_notification_time", now);
                        prefEditor.apply();
                    }
                }
            }
        }

    }

    /**
     * Send latest news notification.
     *
     * @param news      news to send
     * @param isDelayed delayed or not
     */
    public void sendNewsNotification(NewsItem news, boolean isDelayed) {
        String message = "==> sendNewsNotification, isDelayed: " + isDelayed;
        logger.info(message);

        // Remind latest news
        NewsReminder reminder = new NewsReminder(context, news, isDelayed);
        // No interval or agreement check is made here, and the result of showIfEnabled is ignored.
        reminder.showIfEnabled();
    }

    /**
     * Send notification remind.
     * @param getRandomNotification Pick from all reminders even within the remind interval.
     */
    public void sendRemindNotification(boolean getRandomNotification) {

        SharedPreferences mainPreferences =
                context.getSharedPreferences("main", Context.MODE_PRIVATE);
        // Nothing is reminded until is_agreement_agreed is true in the main preferences.
        if (mainPreferences == null || !mainPreferences.getBoolean("is_agreement_agreed", false)) {
            return;
        }

        List<Reminder> reminders = new ArrayList<>();

        long currentTime = System.currentTimeMillis();

        SharedPreferences preferences =
                context.getSharedPreferences("notification_reminder", Context.MODE_PRIVATE);
        long lastRemindTime = -1;
        if (preferences != null) {
             lastRemindTime = preferences.getLong("last_remind_time", -1);
        }

        long timePassed = currentTime - lastRemindTime;

        // Default is 3 * 3600000 ms, three hours.
        long interval = AppConfig
                .getInstance().getLong(3 * 3600000, "NotificationRemindInterval");

        // Feature reminders are offered when forced, when the clock reads earlier than the stored
        // time (timePassed <= 0), when the interval has elapsed, or when always_notify_remind is
        // set; otherwise only a news reminder is tried. Example: last remind at 10:00 and now
        // 11:30 with the default interval gives 1.5 h < 3 h, so only news is tried.
        if (getRandomNotification
                || timePassed <= 0
                || timePassed >= interval
                || mainPreferences.getBoolean("always_notify_remind", false)
        ) {
            reminders.addAll(Arrays.asList(
                    new MireRiaReminder(context, true),
                    new ElviFenReminder(context, true),
                    new SimilarPhotosNotificationItem(context, true),
                    new ScreenshotCleanNotificationItem(context, true),
                    new NetworkTrafficReminder(context, true),
                    new RecentAppsNotificationItem(context, true),
                    new WifiSecurityNotificationItem(context, true),
                    new JalriViaNotificationItem(context, true),
                    new VideoCompressNotificationItem(context, true)
            ));
        } else {
            logger.info("Less than interval since last notification remind, interval: " + interval);
            logger.info("Try to show news");
            reminders.add(new NewsReminder(context));
        }

        // Shuffling also randomizes the fallback below, which takes the first non-news reminder in
        // this order.
        Collections.shuffle(reminders);

        List<Reminder> available = new ArrayList<>();

        if (CollectionUtils.isNotEmpty(reminders)) {
            for (Reminder reminder : reminders) {
                if (reminder.shouldShow()) {
                    available.add(reminder);
                }
            }
        }

        Reminder selectedReminder = null;
        if (available.isEmpty()) {
            // always_notify_remind also forces the feature list above, so this fallback chooses
            // among those reminders and ignores their shouldShow result.
            if (mainPreferences.getBoolean("always_notify_remind", false)) {
                logger.info("Always show remind, pick one");
                selectedReminder = reminders.stream().filter(new NotNewsPredicate())
                        .findFirst().orElse(null);
            }
        } else {
            // Uniform pick among the reminders whose shouldShow returned true.
            selectedReminder = available.get(new Random().nextInt(available.size()));
        }

        if (selectedReminder == null) {
            return;
        }
        logger.info("Random choose : " + selectedReminder.getContentType());

        // Time and id bookkeeping happen only when show() reports success.
        if (selectedReminder.show()) {
            logger.info("Send notification remind, type: " + selectedReminder);

            // A fresh time is taken after showing rather than reusing currentTime.
            long remindTime = System.currentTimeMillis();
            SharedPreferences sp =
                    context.getSharedPreferences("notification_reminder", Context.MODE_PRIVATE);
            SharedPreferences.Editor prefEditor = null;
            if (sp != null) {
                prefEditor = sp.edit();
            }
            if (prefEditor != null) {
                prefEditor.putLong("last_remind_time", remindTime);
                prefEditor.apply();
            }

            // Keep at most two remind notifications shown
            if (notificationIds.size() >= 2) {
                // The oldest id is removed from the queue but not cancelled when it equals the id
                // just shown, because cancelling it would remove the new notification.
                Integer id = notificationIds.poll();
                if (!Objects.equals(id, selectedReminder.getNotificationId())) {
                    logger.info("Dismiss notification for : " + id);
                    cancelNotification(id);
                }
            }

            // The cast selects remove(Object), so the matching id is removed rather than the
            // element at that index; re-adding moves the id to the newest end, so an id never
            // appears twice.
            notificationIds.remove((Integer) selectedReminder.getNotificationId());
            notificationIds.add(selectedReminder.getNotificationId());
        }

    }

}
