// Stand-in for MPAndroidChart (package o2 as the app names it), BarDataSet: the bars of a bar chart;
// a stacked bar's segments take the set's colours in turn.
package o2;

import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public class b_2 extends e_2<BarEntry> {
    public b_2(List<BarEntry> entries) {
        super(entries, "");
    }

    @Override
    protected float top(BarEntry entry) {
        // Unstacked bars reach zero here; the library's data set uses their y alone.
        return entry.e != null ? entry.h : Math.max(0f, entry.a());
    }

    @Override
    protected float bottom(BarEntry entry) {
        return entry.e != null ? -entry.g : Math.min(0f, entry.a());
    }
}
