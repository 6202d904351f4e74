// Stand-in for MPAndroidChart (package o2 as the app names it), LineData: a line chart's data sets.
package o2;

import java.util.ArrayList;
import java.util.Arrays;

public class i_2 extends g_2<s2.e_2> {
    public i_2(s2.e_2... sets) {
        i = new ArrayList<>(Arrays.asList(sets));
        a();
    }
}
