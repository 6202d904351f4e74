/*
 * Notification channel and builder factories with fixed ids, bitmap option and color accessors,
 * and an exported receiver registration for the toolbar service.
 */
package androidx.browser.trusted;

import android.app.Notification;
import android.app.NotificationChannel;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import ora.lib.toolbar.service.ToolbarService;

public final class e_2 {
    public static Notification.Builder e(Context context) {
        // The channel id matches the one created by d_2.B.
        return new Notification.Builder(context, "playcore-oblanex-service-notification-channel");
    }

    public static NotificationChannel f(String name) {
        // Importance 4 is IMPORTANCE_HIGH.
        return new NotificationChannel("th_push_notification", name, 4);
    }

    public static NotificationChannel g(String id, CharSequence name) {
        return new NotificationChannel(id, name, 3);
    }

    public static void v(BitmapFactory.Options options) {
        // Clears the decoded config on the options.
        options.outConfig = null;
    }

    public static float a(Color color) {
        // For an RGB color, index 1 is green.
        return color.getComponent(1);
    }

    public static void y(ToolbarService service, ToolbarService.NotificationDeletedReceiver receiver, IntentFilter filter) {
        // Flag 2 is Context.RECEIVER_EXPORTED, so other apps may also send this broadcast to the
        // receiver.
        service.registerReceiver(receiver, filter, 2);
    }

    public static void q() {
    }
}
