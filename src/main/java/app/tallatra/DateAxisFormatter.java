/*
 * Turns a day offset on the X axis back into a month.day label, counting days of 86400000 ms from
 * startTime in the default time zone. Calendar months start at 0, hence the +1. For example, value
 * 3 with startTime on 4 March gives 7 March, printed "3.7".
 */
package app.tallatra;

import java.util.Calendar;
import java.util.Locale;

public final class DateAxisFormatter extends p2.c {
    public final long startTime;

    public DateAxisFormatter(long timestamp) {
        this.startTime = timestamp;
    }

    @Override
    public final String b(float value) {
        long time = (long) ((value * 8.64E7f) + this.startTime);
        Locale locale = Locale.getDefault();
        Object[] objArr = new Object[2];
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(time);
        objArr[0] = Integer.valueOf(instance.get(2) + 1);
        Calendar dayInstance = Calendar.getInstance();
        dayInstance.setTimeInMillis(time);
        objArr[1] = Integer.valueOf(dayInstance.get(5));
        return String.format(locale, "%d.%d", objArr);
    }
}
