// Stand-in for MPAndroidChart (package k2 as the app names it), Easing: the easing curves for chart
// animations; a is the linear one.
package k2;

import android.animation.TimeInterpolator;

public final class b_2 {
    public static final TimeInterpolator a = input -> input;

    private b_2() {
    }
}
