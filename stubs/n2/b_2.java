// Stand-in for MPAndroidChart (package n2 as the app names it), ComponentBase: what every chart part
// (axis, legend, description, limit line) has: enabled (a), text size in px (d), text colour (e).
package n2;

import android.graphics.Color;

public abstract class b_2 {
    public boolean a = true;
    public float d = w2.g_2.c(10f);
    public int e = Color.BLACK;
}
