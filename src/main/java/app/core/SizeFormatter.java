/*
 * Turns byte counts, second counts and possibly empty strings into display text; numbers are
 * formatted with the default locale, so the decimal separator follows it (1.5 or 1,5).
 */
package app.core;

import android.text.TextUtils;

import java.util.Locale;

/** Text for byte sizes and durations, and a fallback for empty strings. */
public final class SizeFormatter {
    private static final String[] UNITS = {"B", "KB", "MB", "GB", "TB", "PB"};

    private SizeFormatter() {
    }

    /** A byte count in base 1024 with {@code decimals} places, e.g. (1, 1536) gives "1.5 KB". */
    public static String formatSize(int decimals, long bytes) {
        // Below 1024, negative counts included, the exact count is printed with no decimals.
        if (bytes < 1024L) {
            return bytes + " B";
        }
        double value = bytes;
        int unit = 0;
        // Division stops at PB, so larger values stay in PB; the largest long shows as about 8192
        // PB.
        while (value >= 1024.0d && unit < UNITS.length - 1) {
            value /= 1024.0d;
            unit++;
        }
        return String.format(Locale.getDefault(), "%." + Math.max(0, decimals) + "f %s", value, UNITS[unit]);
    }

    /** Seconds as "m:ss", or "h:mm:ss" from an hour on. */
    public static String formatDuration(long seconds) {
        // Negative input counts as zero; e.g. 3725 gives 1:02:05 and 125 gives 2:05.
        long s = Math.max(0L, seconds);
        long hours = s / 3600L;
        long minutes = (s % 3600L) / 60L;
        long secs = s % 60L;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.getDefault(), "%d:%02d", minutes, secs);
    }

    public static String orDefault(String value, String defaultValue) {
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }
}
