/*
 * Reads and writes values in the "main" preference store: install time, a debug flag, a running
 * sum of saved space, and a temperature unit.
 */
package app.core2;

import android.content.Context;

import util.AppUtils;
import common.PrefStore;

public final class ScanTimeUtil {
    public static final PrefStore prefs = new PrefStore("main") ;

    public static long getInstallTime(Context context) {
        return prefs.getLong(0, context, "install_time");
    }

    public static boolean isDebugEnabled(Context context) {
        // The debug flag defaults to the premium check until a value is stored.
        boolean defaultValue = AppUtils.isPremium();
        return prefs.getBoolean(context, "debug_enabled", defaultValue);
    }

    public static void addSavedSpace(Context context, long newSize) {
        // The stored sum starts at 0 when unset; for example, 100 stored plus 50 writes 150.
        long currentSize = prefs.getLong(0, context, "saved_space_sum");
        prefs.setLong(currentSize + newSize, context, "saved_space_sum");
    }

    public static int getTemperatureUnit(Context context) {
        // The default unit, 2 or 1, is picked by the region comparison, and a stored value
        // overrides it.
        int defaultValue = AppUtils.getRegion(context).equalsIgnoreCase("") ? 2 : 1;
        return prefs.getInt(context, defaultValue, "temperature_unit");
    }
}
