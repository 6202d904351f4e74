/*
 * Wrappers that create or look up notification channels by fixed ids, register receivers, query
 * content with Bundle arguments, build audio focus requests and adjust bitmap, color and canvas
 * state. The channel id created in B is the same one that e_2.e in this package uses for its
 * Notification.Builder.
 */
package androidx.browser.trusted;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobWorkItem;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.media.AudioFocusRequest;
import android.net.Uri;
import android.os.Bundle;

public final class d_2 {
    public static NotificationChannel A(NotificationManager notificationManager) {
        // Returns null if no channel with this id has been created.
        return notificationManager.getNotificationChannel("com.google.android.gms.availability");
    }

    public static NotificationChannel B(String name) {
        // Importance 2 is IMPORTANCE_LOW. This channel id matches the one used by e_2.e.
        return new NotificationChannel("playcore-oblanex-service-notification-channel", name, 2);
    }

    public static NotificationChannel g(NotificationManager notificationManager) {
        // Returns null if the channel has not been created yet.
        return notificationManager.getNotificationChannel("offline_notification_channel");
    }

    public static NotificationChannel h(String name) {
        // Importance 3 is IMPORTANCE_DEFAULT.
        return new NotificationChannel("notification_clean", name, 3);
    }

    public static JobWorkItem i(Intent intent) {
        return new JobWorkItem(intent);
    }

    public static Intent j(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // Flag 4 is Context.RECEIVER_NOT_EXPORTED, so only this app can deliver broadcasts to the
        // receiver. The returned Intent is the current sticky broadcast, or null if there is none.
        return context.registerReceiver(receiver, filter, 4);
    }

    public static Cursor k(ContentResolver contentResolver, Uri uri, String[] projection, Bundle queryArgs) {
        // Passes no CancellationSignal, so the query cannot be cancelled from outside.
        return contentResolver.query(uri, projection, queryArgs, null);
    }

    public static AudioFocusRequest.Builder m() {
        // Focus gain 2 is AudioManager.AUDIOFOCUS_GAIN_TRANSIENT.
        return new AudioFocusRequest.Builder(2);
    }

    public static AudioFocusRequest.Builder n(AudioFocusRequest focusRequest) {
        // The new builder starts with every setting copied from the given request.
        return new AudioFocusRequest.Builder(focusRequest);
    }

    public static void s(Notification.Builder notificationBuilder, String channelId) {
        notificationBuilder.setChannelId(channelId);
    }

    public static void v(BitmapFactory.Options options) {
        // Clears the decoder's reported color space on the shared options object.
        options.outColorSpace = null;
    }

    public static float b(Color color) {
        // For an RGB color, index 2 is blue.
        return color.getComponent(2);
    }

    public static void w(Canvas canvas, RectF rect) {
        // Removes the rectangle from the clip, so later drawing skips that area.
        canvas.clipOutRect(rect);
    }
}
