// Stand-in for MPAndroidChart (package q2 as the app names it), Highlight: a point of a chart to
// mark, by x value and data set index.
package q2;

public final class c {
    public final float a;
    public final int b;

    public c(float x) {
        this(x, 0);
    }

    public c(float x, int dataSetIndex) {
        this.a = x;
        this.b = dataSetIndex;
    }
}
