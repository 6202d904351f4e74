// Stand-in for MPAndroidChart (package n2 as the app names it), XAxis: the horizontal axis; G is
// where its labels are drawn.
package n2;

public final class i_2 extends a_2 {
    public a_2 G = a_2.TOP;

    public enum a_2 {
        TOP,
        BOTTOM,
        BOTH_SIDED,
        TOP_INSIDE,
        BOTTOM_INSIDE
    }
}
