// Stand-in for MPAndroidChart (package o2 as the app names it), BaseEntry: a value (a() is its y)
// and the icon c drawn at its point when the data set draws icons.
package o2;

import android.graphics.drawable.Drawable;

public abstract class f_2 {
    private final float y;
    public Drawable c;

    protected f_2(float y) {
        this.y = y;
    }

    public float a() {
        return y;
    }
}
