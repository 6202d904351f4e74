/*
 * Labels value-axis ticks through formatDuration, printing zero as a bare "0" and truncating
 * fractions.
 */
package app.tallatra;

import app.ads.helper.RecyclerViewHelper;

public final class DurationAxisFormatter extends p2.c {
    @Override
    public final String b(float value) {
        return value == 0.0f ? "0" : RecyclerViewHelper.formatDuration((long) value);
    }
}
