// Stand-in for MPAndroidChart (package p2 as the app names it), ValueFormatter: turns an axis or data
// value into its label; b gives the value with at most one decimal unless overridden.
package p2;

import java.text.DecimalFormat;

public class c {
    private final DecimalFormat format = new DecimalFormat("###,###,##0.#");

    public String b(float value) {
        return format.format(value);
    }
}
