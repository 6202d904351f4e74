/*
 * Wrappers around audio focus, notification channel, job scheduling, bitmap decoding, color, media
 * seek and WebView settings calls. Each call passes a fixed argument.
 */
package androidx.browser.trusted;

import android.app.NotificationChannel;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioFocusRequest;
import android.media.MediaPlayer;
import android.webkit.WebSettings;

public final class c {
    public static AudioFocusRequest.Builder g(int focusGain) {
        return new AudioFocusRequest.Builder(focusGain);
    }

    public static void o(NotificationChannel channel) {
        // This must run before the channel is created to take effect.
        channel.enableVibration(false);
    }

    public static void q(JobScheduler jobScheduler, JobInfo jobInfo, JobWorkItem work) {
        // Enqueues extra work onto the given job rather than scheduling a fresh job.
        jobScheduler.enqueue(jobInfo, work);
    }

    public static void r(BitmapFactory.Options options) {
        // Null removes any preferred color space and leaves decoding at its default.
        options.inPreferredColorSpace = null;
    }

    public static float a(Color color) {
        // For an RGB color, index 0 is red.
        return color.getComponent(0);
    }

    public static void s(MediaPlayer player, long position) {
        // Mode 3 is MediaPlayer.SEEK_CLOSEST, which seeks to the closest frame, not only a sync
        // frame.
        player.seekTo(position, 3);
    }

    public static void t(WebSettings settings) {
        settings.setSafeBrowsingEnabled(false);
    }
}
