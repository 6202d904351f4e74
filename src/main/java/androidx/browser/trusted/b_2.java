/*
 * Single-call wrappers around Android notification, app-widget, bitmap decoding, color and media
 * player APIs. Each one passes fixed arguments such as a channel id, an importance level or a seek
 * mode.
 */
package androidx.browser.trusted;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorSpace;
import android.media.MediaPlayer;

public final class b_2 {
    public static Notification.Builder f(Context context, String channelId) {
        return new Notification.Builder(context, channelId);
    }

    public static NotificationChannel h(String channelName) {
        // Importance 4 is IMPORTANCE_HIGH.
        return new NotificationChannel("optimization_reminder_important", channelName, 4);
    }

    public static void u(Notification.Builder builder, boolean colorized) {
        builder.setColorized(colorized);
    }

    public static void v(NotificationChannel channel) {
        // Null sound and attributes make the channel silent. Like other channel settings, this
        // only takes effect if it is applied before the channel is created with
        // NotificationManager.
        channel.setSound(null, null);
    }

    public static void y(AppWidgetManager appWidgetManager, ComponentName componentName, PendingIntent widgetPinDataHolder) {
        // No extras bundle is passed. The PendingIntent is the callback that is sent when the user
        // confirms pinning.
        appWidgetManager.requestPinAppWidget(componentName, null, widgetPinDataHolder);
    }

    public static void z(BitmapFactory.Options options, ColorSpace preferredColorSpace) {
        options.inPreferredColorSpace = preferredColorSpace;
    }

    public static float b(Color color) {
        // Index 3 is alpha for a color with three color components, such as sRGB.
        return color.getComponent(3);
    }

    public static void A(MediaPlayer player, long position) {
        // Mode 2 is MediaPlayer.SEEK_NEXT_SYNC, which lands on the sync frame at or after the
        // position.
        player.seekTo(position, 2);
    }

    public static void t() {
    }
}
