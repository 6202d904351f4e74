// Stand-in for MPAndroidChart (package o2 as the app names it), BarData: a bar chart's data sets,
// with the bar width j in x units.
package o2;

import java.util.ArrayList;
import java.util.Arrays;

public class a_2 extends g_2<b_2> {
    public float j = 0.85f;

    public a_2(int capacity) {
        i = new ArrayList<>(Math.max(0, capacity));
    }

    public a_2(b_2... sets) {
        i = new ArrayList<>(Arrays.asList(sets));
        a();
    }
}
