// Stand-in for MPAndroidChart, com.github.mikephil.charting.data.BarEntry: one bar at x of height y;
// a stacked bar also has its segment values (e), each segment's span (f), and the sums of its
// negative (g) and positive (h) segments.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public float[] e;
    public q2.e_2[] f;
    public float g;
    public float h;

    public BarEntry(float x, float y) {
        super(false, x, y);
    }
}
