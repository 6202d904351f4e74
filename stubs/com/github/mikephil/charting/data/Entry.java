// Stand-in for MPAndroidChart, com.github.mikephil.charting.data.Entry: one point (x, y) of a
// chart. The flag tells a filler point (one that only spans the x range, such as a zero baseline)
// from a real sample.
package com.github.mikephil.charting.data;

public class Entry extends o2.f_2 {
    private final float x;
    public final boolean filler;

    public Entry(boolean filler, float x, float y) {
        super(y);
        this.x = x;
        this.filler = filler;
    }

    public float getX() {
        return x;
    }
}
