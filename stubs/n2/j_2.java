// Stand-in for MPAndroidChart (package n2 as the app names it), YAxis: a vertical axis, on the
// left or the right side (a_2, the side a data set is plotted against).
package n2;

public final class j_2 extends a_2 {
    public final a_2 side;

    public j_2(a_2 side) {
        this.side = side;
    }

    public enum a_2 {
        LEFT,
        RIGHT
    }
}
