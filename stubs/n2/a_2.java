// Stand-in for MPAndroidChart (package n2 as the app names it), AxisBase: an axis's settings as the
// app sets them: label formatter (f), grid colour (g) and width in px (h), axis line colour (i),
// label count (n) and whether it is forced (q), granularity (o) and whether it applies (p), whether
// grid lines (r) and the axis line (s) are drawn, the axis line's (u) and grid's (v) dash effects,
// the limit lines (w), and a fixed maximum (e(float)) or minimum (f(float)).
package n2;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import java.util.ArrayList;
import java.util.List;

public abstract class a_2 extends b_2 {
    public p2.c f = new p2.c();
    public int g = Color.GRAY;
    public float h = 1f;
    public int i = Color.GRAY;
    public int n = 6;
    public float o = 1f;
    public boolean p;
    public boolean q;
    public boolean r = true;
    public boolean s = true;
    public DashPathEffect u;
    public DashPathEffect v;
    public final List<g_2> w = new ArrayList<>();

    private boolean customMaximum;
    private boolean customMinimum;
    private float maximum;
    private float minimum;

    /**
     * The library's setter also updates the axis range; this one sets only the flag and value.
     */
    public void e(float max) {
        customMaximum = true;
        maximum = max;
    }

    public void f(float min) {
        customMinimum = true;
        minimum = min;
    }

    /** The range [min, max] the axis shows for data spanning dataMin..dataMax. */
    public float[] range(float dataMin, float dataMax, float spaceTop) {
        float min = customMinimum ? minimum : dataMin;
        float max = customMaximum ? maximum : dataMax;
        if (!customMaximum && max > min) {
            max += (max - min) * spaceTop;
        }
        // A flat span becomes [min, min + 1]; the library's YAxis widens a zero range by one on
        // each side and also pads below the data.
        if (max <= min) {
            max = min + 1f;
        }
        return new float[]{min, max};
    }

    /** The values labels and grid lines are drawn at, between min and max. */
    public float[] labelValues(float min, float max) {
        int count = Math.max(2, n);
        float interval;
        float first;
        if (q) {
            interval = (max - min) / (count - 1);
            first = min;
        } else {
            interval = niceStep((max - min) / (count - 1));
            if (p && o > 0f) {
                interval = Math.max(o, (float) Math.ceil(interval / o) * o);
            }
            first = (float) (Math.ceil(min / interval) * interval);
        }
        if (!(interval > 0f)) {
            return new float[]{min};
        }
        List<Float> values = new ArrayList<>();
        for (float value = first; value <= max + interval * 0.001f && values.size() < 64; value += interval) {
            values.add(value);
        }
        float[] out = new float[values.size()];
        for (int k = 0; k < out.length; k++) {
            out[k] = values.get(k);
        }
        return out;
    }

    private static float niceStep(float raw) {
        if (!(raw > 0f)) {
            return 1f;
        }
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double fraction = raw / magnitude;
        double nice = fraction <= 1 ? 1 : fraction <= 2 ? 2 : fraction <= 5 ? 5 : 10;
        return (float) (nice * magnitude);
    }
}
