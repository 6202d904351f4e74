/*
 * Base for the app's reminder notifications. Callers use showIfEnabled, which asks shouldShow (by
 * default just isEnabled) and then show. show calls the subclass's buildNotificationInfo, turns
 * the returned content into a notification that opens LandingActivity at the content's category,
 * and posts it under getNotificationId. It logs an analytics event only when posting succeeded,
 * and a null content ends the call with false.
 */
package app.notification2;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.widget.RemoteViews;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import app.notification.NotificationViews;


import clean.master.antivirus.battery.ora.R;

import device.FeatureFlags;

import java.util.HashMap;
import java.util.Random;

import ora.lib.main.ui.activity.LandingActivity;

import reminder.NotificationContent;

import analytics.Analytics;

public abstract class NotificationReminder implements Reminder {

    public final Context context;

    /**
     * When true, show first removes any notification already posted under this reminder's id.
     */
    public final boolean cancelOldNotification;

    public NotificationReminder(
            final @NonNull Context context,
            final boolean cancelOldNotification) {
        // Keeps the application context, so a reminder never holds on to the Activity or Service
        // it was created with.
        this.context = context.getApplicationContext();
        this.cancelOldNotification = cancelOldNotification;
    }

    @Override
    public boolean shouldShow() {
        return isEnabled();
    }

    @CallSuper
    @Override
    public boolean show() {
        if (cancelOldNotification) {
            final int notificationId = getNotificationId();
            final NotificationManager notificationManager = (NotificationManager) context
                    .getApplicationContext().getSystemService("notification");
            if (notificationManager != null) {
                notificationManager.cancel(notificationId);
            }
        }
        boolean b = false;
        final NotificationContent notificationContent =
                buildNotificationInfo();
        // Null content means there is nothing to show: the method returns false and neither posts
        // nor logs.
        if (notificationContent != null) {
            final int notificationId = getNotificationId();
            // Notification channels exist only from API 26, and creating one that already exists
            // is allowed, so this runs on every show.
            if (Build.VERSION.SDK_INT >= 26) {
                final NotificationManager notificationManager = (NotificationManager) context
                        .getApplicationContext().getSystemService("notification");
                if (notificationManager != null) {
                    androidx.browser.trusted.b_2.t();
                    notificationManager.createNotificationChannel(androidx.browser.trusted.b_2.h(
                            context.getString(R.string.channel_name_optimize_reminder)));
                }
            }
            // LandingActivity receives the jump_feature action and the to_feature extra naming the
            // content's category. params carries subclass data, such as NewsReminder's bundle.
            final Intent intent = new Intent(context.getApplicationContext(), LandingActivity.class);
            intent.setAction("jump_feature");
            intent.putExtra("from_ui", "Notification");
            intent.putExtra("to_feature", notificationContent.category);
            final Bundle params = notificationContent.params;
            if (params != null) {
                intent.putExtra("params", params);
            }
            // FLAG_IMMUTABLE | FLAG_UPDATE_CURRENT
            final PendingIntent pendingIntent = PendingIntent.getActivity(context.getApplicationContext(),
                    new Random().nextInt(), intent, 201326592);
            final NotificationCompat.Builder builder = new NotificationCompat.Builder(
                    context.getApplicationContext(), "optimization_reminder_important");
            // Priority 1 is NotificationCompat.PRIORITY_HIGH, and visibility -1 is
            // VISIBILITY_SECRET, which hides the notification on a secure lock screen; auto-cancel
            // dismisses it when tapped.
            builder.setContentTitle(notificationContent.title)
                    .setContentText(notificationContent.text)
                    .setSmallIcon(notificationContent.smallIconResId)
                    .setContentIntent(pendingIntent)
                    .setAutoCancel(true)
                    .setPriority(1)
                    .setVisibility(-1)
                    .setColor(ContextCompat.getColor(context, com.ironsource.sdk.mediation.R.color.colorPrimary))
                    .setWhen(System.currentTimeMillis());
            // Custom layouts supply both collapsed and expanded views; the collapsed one doubles
            // as the heads-up view when FeatureFlags allows it.
            if (notificationContent.useCustomLayout) {
                final RemoteViews views = NotificationViews.createRemoteViews(
                        R.layout.keep_notification_reminder, context, notificationContent);
                final RemoteViews expandedViews = NotificationViews.createRemoteViews(
                        R.layout.keep_notification_reminder_expanded, context, notificationContent);
                builder.setCustomContentView(views);
                builder.setCustomBigContentView(expandedViews);
                if (FeatureFlags.isHeadsUpEnabled()) {
                    builder.setCustomHeadsUpContentView(views);
                }
            } else {
                final Bitmap largeIcon = notificationContent.largeIcon;
                // Without a custom layout, the large icon is also the big picture;
                // bigLargeIcon(null) hides the thumbnail while the notification is expanded.
                if (largeIcon != null) {
                    builder.setLargeIcon(largeIcon)
                            .setStyle(new NotificationCompat.BigPictureStyle()
                                    .bigPicture(notificationContent.largeIcon).bigLargeIcon(null));
                }
            }
            final NotificationManager notificationManager = (NotificationManager) context
                    .getApplicationContext().getSystemService("notification");
            // b becomes true only here, so a missing NotificationManager counts as not shown. That
            // also skips logging and, in TimedReminder, saving the remind time.
            if (notificationManager != null) {
                notificationManager.notify(notificationId, builder.build());
                b = true;
            }
        }
        if (b) {
            logNotificationShown();
        }
        return b;
    }

    /**
     * Final entry point; a subclass changes the gate by overriding shouldShow, not this method.
     */
    public final boolean showIfEnabled() {
        boolean b = false;
        if (shouldShow()) {
            b = show();
        }
        return b;
    }

    public abstract NotificationContent buildNotificationInfo();

    public void logNotificationShown() {
        final Analytics a = Analytics.getInstance();
        final HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("content_type", getContentType());
        a.sendEvent("notification_reminder", hashMap);
    }
}
