/*
 * Builds a short-timeout OkHttp client and turns raw rates into display text. formatSpeedRange
 * finds the first tier a byte rate reaches and prints the step that holds it as a range.
 * formatBitrate scales a bit rate by powers of 1024 into a value string and a unit string.
 */
package app.network;

import android.support.v4.media.c;

import com.facebook.internal.u_2;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class NetworkUtils {
    // Each tier: {lowest speed in bytes per second, size of one range step}
    public static final long[][] speedTiers = {
            {524288000L, 104857600L},
            {104857600L, 52428800L},
            {10485760L, 10485760L},
            {1048576L, 1048576L},
            {0L, 102400L}
    };

    public static OkHttpClient createHttpClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(2, TimeUnit.SECONDS)
                .readTimeout(2, TimeUnit.SECONDS)
                .writeTimeout(2, TimeUnit.SECONDS)
                .build();
    }

    public static String formatSpeedRange(long speedBytesPerSecond) {
        for (long[] tier : speedTiers) {
            if (speedBytesPerSecond >= tier[0]) {
                long tierSize = tier[1];
                // Example: 3,000,000 B/s first reaches the 1048576 tier, so bucket is 2 and the
                // result is "2-3MBps"; 500,000 B/s falls to the 102400 tier, so bucket is 4 and
                // the result is "400-500KBps".
                long bucket = speedBytesPerSecond / tierSize;
                if (tierSize >= 1048576L) {
                    long min = (bucket * tierSize) / 1048576L;
                    long max = ((bucket + 1) * tierSize) / 1048576L;
                    return String.format(Locale.US, "%d-%dMBps", min, max);
                } else {
                    long min = (bucket * tierSize) / 1024L;
                    long max = ((bucket + 1) * tierSize) / 1024L;
                    return String.format(Locale.US, "%d-%dKBps", min, max);
                }
            }
        }
        return "Unknown";
    }

    public static u_2 formatBitrate(long bitrate) {
        if (bitrate == 0) {
            return new u_2("0", "bps");
        }
        if (bitrate < 1024) {
            return new u_2(c.i("", bitrate), "bps");
        }
        // The exponent is floor(log base 1024): 2048 gives 1, which picks "K" at index exponent -
        // 1 and yields "2.00" with "Kbps".
        int exponent = (int) (Math.log(bitrate) / Math.log(1024));
        Object[] unitArgs = {"" + ("KMGTPE").charAt(exponent - 1)};
        Object[] valueArgs = {bitrate / Math.pow(1024, exponent)};
        String value = String.format(Locale.US, "%.2f", valueArgs);
        String unit = String.format(Locale.US, "%sbps", unitArgs);
        return new u_2(value, unit);
    }
}
