// Stand-in for MPAndroidChart (package q2 as the app names it), Range: the span [a, b] one segment
// of a stacked bar covers.
package q2;

public final class e_2 {
    public final float a;
    public final float b;

    public e_2(float from, float to) {
        this.a = from;
        this.b = to;
    }
}
