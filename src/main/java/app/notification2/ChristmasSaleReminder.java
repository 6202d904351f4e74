/*
 * Christmas sale notification for users without the pro edition. It is not a TimedReminder, so it
 * has no interval and no stored remind time. Each showIfEnabled call can post it again, replacing
 * the old one when cancelOldNotification is set.
 */
package app.notification2;

import android.content.Context;

import androidx.annotation.NonNull;

import app.core2.ProStatusUtils;

import clean.master.antivirus.battery.ora.R;

import reminder.NotificationContent;

import app.remoteconfig.AppConfig;

public final class ChristmasSaleReminder extends NotificationReminder {

    public ChristmasSaleReminder(
            final @NonNull Context context,
            final boolean cancelOldNotification) {
        super(context, cancelOldNotification);
    }

    @Override
    public boolean shouldShow() {
        // Shown only when the remote config flag is on and ProStatusUtils reports no pro edition.
        return isEnabled() && !ProStatusUtils.isProEdition(context) && AppConfig.getInstance()
                .getBoolean("notify", "IsChristmasSaleNotificationEnabled",
                        false);
    }

    @Override
    public int getNotificationId() {
        return 220509;
    }

    @Override
    public @NonNull String getContentType() {
        return "ChristmasSale";
    }

    public NotificationContent buildNotificationInfo() {
        final Context context = this.context;
        final NotificationContent t = new NotificationContent(context.getResources().getString(
                R.string.text_merry_christmas),
                context.getResources().getString(
                        R.string.desc_christmas_discount));
        t.buttonText = "";
        t.iconResId = R.drawable.keep_ic_notification_christmas_sale;
        t.smallIconResId = 2131232167;
        // Category christmas_sale is passed to LandingActivity as to_feature when the notification
        // is tapped.
        t.category = "christmas_sale";
        return t;
    }

    @Override
    public boolean isEnabled() {
        return AppConfig.getInstance().getBoolean("notify",
                "IsChristmasSaleNotificationEnabled", false);
    }
}
