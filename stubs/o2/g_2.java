// Stand-in for MPAndroidChart (package o2 as the app names it), ChartData: a chart's data sets (i)
// and their bounds: y max (a) and min (b), x max (c) and min (d), and the y bounds of the sets drawn
// against the left (e, f) and right (g, h) axes; a() works the bounds out again.
package o2;

import java.util.ArrayList;
import java.util.List;

public abstract class g_2<T extends s2.d_2> {
    public float a = -Float.MAX_VALUE;
    public float b = Float.MAX_VALUE;
    public float c = -Float.MAX_VALUE;
    public float d = Float.MAX_VALUE;
    public float e = -Float.MAX_VALUE;
    public float f = Float.MAX_VALUE;
    public float g = -Float.MAX_VALUE;
    public float h = Float.MAX_VALUE;
    public List<T> i = new ArrayList<>();

    public void a() {
        a = -Float.MAX_VALUE;
        b = Float.MAX_VALUE;
        c = -Float.MAX_VALUE;
        d = Float.MAX_VALUE;
        e = -Float.MAX_VALUE;
        f = Float.MAX_VALUE;
        g = -Float.MAX_VALUE;
        h = Float.MAX_VALUE;
        if (i == null) {
            return;
        }
        for (T set : i) {
            if (set == null || set.entryCount() == 0) {
                continue;
            }
            a = Math.max(a, set.b());
            b = Math.min(b, set.j());
            c = Math.max(c, set.xMax());
            d = Math.min(d, set.xMin());
            if (set.dependency() == n2.j_2.a_2.LEFT) {
                e = Math.max(e, set.b());
                f = Math.min(f, set.j());
            } else {
                g = Math.max(g, set.b());
                h = Math.min(h, set.j());
            }
        }
    }

    public T c(int index) {
        return i == null || index < 0 || index >= i.size() ? null : i.get(index);
    }

    public int d() {
        return i == null ? 0 : i.size();
    }
}
