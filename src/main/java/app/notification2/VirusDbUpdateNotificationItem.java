/*
 * Reminder to update the antivirus pattern database, built on NotificationReminder. It is turned
 * on solely by a remote-config flag, with no local preference to override it, and this class
 * stores no last-remind time of its own. The notification shows an HTML-styled title, an update
 * button and the antivirus icon.
 */
package app.notification2;

import android.content.Context;
import android.text.Html;

import app.remoteconfig.AppConfig;

import clean.master.antivirus.battery.ora.R;

import reminder.NotificationContent;

public final class VirusDbUpdateNotificationItem extends NotificationReminder {
    @Override
    public final boolean isEnabled() {
        return AppConfig.getInstance().getBoolean("notify",
                "IsAntivirusPatternUpdateNotificationEnabled", false);
    }

    @Override
    public final int getNotificationId() {
        return 191120;
    }

    @Override
    public final String getContentType() {
        return "VirusDBUpdate";
    }

    @Override
    public final NotificationContent buildNotificationInfo() {
        // The title resource is parsed as HTML, so any markup in it is shown as styling.
        NotificationContent info = new NotificationContent(Html.fromHtml(context.getResources()
                .getString(R.string.text_notification_update_virus_pattern)), "");
        info.buttonText = context.getResources().getString(R.string.update);
        info.iconResId = R.drawable.keep_ic_notification_antivirus;
        info.smallIconResId = 2131232158;
        info.category = "virus_db_update";
        return info;
    }

    public VirusDbUpdateNotificationItem(Context context, boolean logShow) {
        super(context, logShow);
    }
}
