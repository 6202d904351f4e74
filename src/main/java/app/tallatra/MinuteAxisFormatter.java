/*
 * Prints minutes since midnight as HH:MM, matching the x values ChartUpdater builds for the minute
 * chart; 845 becomes "14:05".
 */
package app.tallatra;

import java.util.Locale;

public final class MinuteAxisFormatter extends p2.c {
    @Override
    public final String b(float value) {
        Locale locale = Locale.getDefault();
        Object[] objArr = new Object[2];
        int minutes = (int) value;
        objArr[0] = Integer.valueOf(minutes / 60);
        objArr[1] = Integer.valueOf(minutes % 60);
        return String.format(locale, "%02d:%02d", objArr);
    }
}
