/*
 * Prints an hour-of-day axis value as HH:00, truncating fractions, so 9.6 becomes "09:00".
 */
package app.tallatra;

import java.util.Locale;

public final class HourAxisFormatter extends p2.c {
    @Override
    public final String b(float value) {
        return String.format(Locale.getDefault(), "%02d:00", Integer.valueOf((int) value));
    }
}
