// Stand-in for MPAndroidChart (package o2 as the app names it), LineDataSet: the line of a line
// chart: width (q0), mode C (straight or smoothed), filled below with drawable y when B, circles at
// the points in colours D when J, and whether the vertical (u) and horizontal (v) highlight lines are
// drawn.
package o2;

import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

public class j_2 extends e_2<Entry> implements s2.e_2 {
    public boolean u = true;
    public boolean v = true;
    public Drawable y;
    public boolean B;
    public a_2 C = a_2.LINEAR;
    public List<Integer> D;
    public boolean J = true;

    private float lineWidth = 1f;

    public j_2(List<Entry> entries, String label) {
        super(entries, label);
        D = new ArrayList<>(a);
    }

    public void q0(float width) {
        // Kept in dp here; the library converts the width to pixels when it is set.
        lineWidth = Math.max(0.2f, Math.min(10f, width));
    }

    public float lineWidthDp() {
        return lineWidth;
    }

    public enum a_2 {
        LINEAR,
        STEPPED,
        CUBIC_BEZIER,
        HORIZONTAL_BEZIER
    }
}
