// Stand-in for MPAndroidChart (package o2 as the app names it), DataSet: a list of entries drawn in
// colours a (l0 sets one colour), against axis side d, with values (j) and entry icons (k) drawn or
// not, and shown (n) or hidden.
package o2;

import android.graphics.Color;

import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.List;

public abstract class e_2<E extends Entry> implements s2.d_2 {
    public List<Integer> a = new ArrayList<>();
    public n2.j_2.a_2 d = n2.j_2.a_2.LEFT;
    public boolean j = true;
    public boolean k;
    public boolean n = true;

    public final List<E> entries;
    public final String label;

    protected e_2(List<E> entries, String label) {
        this.entries = entries == null ? new ArrayList<>() : entries;
        this.label = label;
        a.add(Color.rgb(140, 234, 255));
    }

    public void l0(int color) {
        a = new ArrayList<>();
        a.add(color);
    }

    public int colorAt(int index) {
        // An empty colour list gives black here, whereas the library's getColor takes the index
        // modulo the list size and fails.
        return a.isEmpty() ? Color.BLACK : a.get(index % a.size());
    }

    /** The top of an entry as drawn (a stacked bar's top is its positive sum). */
    protected float top(E entry) {
        return entry.a();
    }

    /** The bottom of an entry as drawn (a stacked bar reaches down to minus its negative sum). */
    protected float bottom(E entry) {
        return entry.a();
    }

    @Override
    public float b() {
        // Computed on each call; the library caches the y range when entries change.
        float max = -Float.MAX_VALUE;
        for (E entry : entries) {
            max = Math.max(max, top(entry));
        }
        return max;
    }

    @Override
    public float j() {
        float min = Float.MAX_VALUE;
        for (E entry : entries) {
            min = Math.min(min, bottom(entry));
        }
        return min;
    }

    @Override
    public float xMin() {
        float min = Float.MAX_VALUE;
        for (E entry : entries) {
            min = Math.min(min, entry.getX());
        }
        return min;
    }

    @Override
    public float xMax() {
        float max = -Float.MAX_VALUE;
        for (E entry : entries) {
            max = Math.max(max, entry.getX());
        }
        return max;
    }

    @Override
    public int entryCount() {
        return entries.size();
    }

    @Override
    public n2.j_2.a_2 dependency() {
        return d;
    }
}
