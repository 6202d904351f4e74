/*
 * Records a click_bind_notification_cancelled analytics event with no parameters on any dialog
 * button click.
 */
package app.base;

import android.content.DialogInterface;

import analytics.Analytics;

public final class BindNotificationCancelListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Analytics analytics = Analytics.getInstance();
        analytics.sendEvent("click_bind_notification_cancelled", null);
    }
}
