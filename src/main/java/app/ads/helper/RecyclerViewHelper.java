/*
 * Static helpers used by list screens. showInterstitialAd wraps the ads manager's callback so a
 * screen hears shown or skipped. The format methods turn times, durations and byte counts into row
 * text using Android's date utilities and the shared size formatter. setupFastScroller only
 * changes scroll bar flags.
 */
package app.ads.helper;

import android.app.Activity;
import android.content.Context;
import android.text.format.DateUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.recyclerview.widget.RecyclerView;

import com.velvotra.core.AdsManager;

import java.util.Date;
import java.util.Locale;

import app.core.SizeFormatter;
import logging.Logger2;

/**
 * Helpers the list screens share: the interstitial shown when a screen is left, the texts of
 * dates, durations and sizes in list rows, and the scroll bar of a list.
 */
public final class RecyclerViewHelper {

    public static final Logger2 LOG = Logger2.forClass(RecyclerViewHelper.class);

    private RecyclerViewHelper() {
    }

    /** What happened to an interstitial a screen asked for. */
    public interface AdShowCallback {
        /** The ad is on screen. */
        void onAdShown();

        /** No ad was shown; the screen goes on at once. */
        void onAdSkipped(Activity activity);
    }

    /** Shows the interstitial of the placement; the callback (may be null) hears how it went. */
    public static void showInterstitialAd(Activity activity, String placement, @Nullable AdShowCallback callback) {
        AdsManager.getInstance().showInterstitialAd(activity, placement, new AdsManager.AdCallback() {
            @Override
            public void onAdShowed() {
                LOG.debug("Interstitial shown, placement: " + placement);
                // A null callback is allowed; the ad still shows and only the log line records it.
                if (callback != null) {
                    callback.onAdShown();
                }
            }

            @Override
            public void onAdFailedToShow() {
                // AdsManager answers onAdFailedToShow when it shows nothing, so the screen goes on.
                LOG.debug("Interstitial not shown, placement: " + placement);
                if (callback != null) {
                    // The activity given to showInterstitialAd is handed back unchanged.
                    callback.onAdSkipped(activity);
                }
            }
        });
    }

    /** Date of the time, in the device's short date format. */
    public static String formatDate(Context context, long timeMillis) {
        // Follows the device's date format setting, so the order of day, month and year matches
        // the user's preference.
        return android.text.format.DateFormat.getDateFormat(context).format(new Date(timeMillis));
    }

    /** Date and time of day of the time. */
    public static String formatTime(Context context, long timeMillis) {
        // The year is shown even for times in the current year.
        return DateUtils.formatDateTime(context, timeMillis,
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_YEAR);
    }

    /** "Today", "Yesterday", "3 days ago", else the date. */
    public static String formatRelativeDate(Context context, long timeMillis) {
        long now = System.currentTimeMillis();
        // Anything a week or more away, past or future, falls back to the plain date. Closer times
        // get day-level relative text; for example, two days back gives 2 days ago.
        if (Math.abs(now - timeMillis) >= DateUtils.WEEK_IN_MILLIS) {
            return formatDate(context, timeMillis);
        }
        return DateUtils.getRelativeTimeSpanString(timeMillis, now, DateUtils.DAY_IN_MILLIS).toString();
    }

    /** "5 minutes ago, 10:30" style text of the time. */
    public static String formatRelativeDateTime(Context context, long timeMillis) {
        // Uses minute resolution with a one-week transition: within a week the text is relative
        // plus the time, and older times show date and time; flag 0 keeps the default formatting.
        return DateUtils.getRelativeDateTimeString(context, timeMillis, DateUtils.MINUTE_IN_MILLIS,
                DateUtils.WEEK_IN_MILLIS, 0).toString();
    }

    /** A duration in milliseconds as "1h 5m", "5m 3s" or "3s". */
    public static String formatDuration(long millis) {
        // Negative input counts as zero and leftover milliseconds are dropped. Example: 3,723,000
        // ms is 3723 s, which is 1 h, 2 m and 3 s; it prints as 1h 2m because seconds are omitted
        // once there are hours.
        long seconds = Math.max(0L, millis) / 1000L;
        long hours = seconds / 3600L;
        long minutes = seconds % 3600L / 60L;
        long secs = seconds % 60L;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%dh %dm", hours, minutes);
        }
        if (minutes > 0) {
            return String.format(Locale.getDefault(), "%dm %ds", minutes, secs);
        }
        return String.format(Locale.getDefault(), "%ds", secs);
    }

    /** A size split into its number and its unit, e.g. ("1.5", "MB"). */
    public static Pair<String, String> formatSizePair(long bytes) {
        String text = SizeFormatter.formatSize(1, bytes);
        // The split is at the last space, so the unit is the final word; text with no space
        // becomes the number with an empty unit.
        int space = text.lastIndexOf(' ');
        if (space < 0) {
            return new Pair<>(text, "");
        }
        return new Pair<>(text.substring(0, space), text.substring(space + 1));
    }

    /** Gives the list a vertical scroll bar; with {@code alwaysShown} it does not fade out. */
    public static void setupFastScroller(RecyclerView recyclerView, boolean alwaysShown) {
        recyclerView.setVerticalScrollBarEnabled(true);
        // Overlay style draws the bar over the content instead of reserving padding for it.
        recyclerView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        recyclerView.setScrollbarFadingEnabled(!alwaysShown);
    }
}
