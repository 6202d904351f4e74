/*
 * Holds start and end colors for high, mid and low memory usage, each tagged with a level: 2 for
 * high, 1 for mid, 0 for low. All six colors are resolved once from color resources in the
 * constructor, using the context that is passed in. Only the application context is kept, so the
 * object does not hold on to the caller's activity. The static instance field is a slot for one
 * shared object.
 */
package app.core2;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import clean.master.antivirus.battery.ora.R;

public final class MemUsageColors {
    /**
     * Volatile, so a write to this slot is visible to other threads. The leak warning is
     * suppressed because only an application context is held.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile MemUsageColors instance;

    public final Context appContext;

    public final ColorRange highUsageColors;
    public final ColorRange midUsageColors;
    public final ColorRange lowUsageColors;

    public MemUsageColors(Context context) {
        // The application context is stored in place of the caller's context, so an activity
        // passed in is not kept alive.
        this.appContext = context.getApplicationContext();

        int highStart = ContextCompat.getColor(context, R.color.mem_usage_high_start);
        ContextCompat.getColor(context, R.color.mem_usage_high_start);
        highUsageColors = new ColorRange(2,
                highStart,
                ContextCompat.getColor(context, R.color.mem_usage_high_end));

        int midStart = ContextCompat.getColor(context, R.color.mem_usage_mid_start);
        ContextCompat.getColor(context, R.color.mem_usage_mid_start);
        midUsageColors = new ColorRange(1,
                midStart,
                ContextCompat.getColor(context, R.color.mem_usage_mid_end));

        int lowStart = ContextCompat.getColor(context, R.color.mem_usage_low_start);
        ContextCompat.getColor(context, R.color.mem_usage_low_start);
        lowUsageColors = new ColorRange(0,
                lowStart,
                ContextCompat.getColor(context, R.color.mem_usage_low_end));
    }

    /**
     * Immutable pair of gradient end colors with the usage level it belongs to; for example, the
     * mid range has level 1.
     */
    public static final class ColorRange {
        public final int level;
        @ColorInt
        public final int startColor;
        @ColorInt
        public final int endColor;

        public ColorRange(int level, @ColorInt int startColor, @ColorInt int endColor) {
            this.level = level;
            this.startColor = startColor;
            this.endColor = endColor;
        }
    }
}
