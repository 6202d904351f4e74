// Stand-in for MPAndroidChart (package w2 as the app names it), ColorTemplate: a is the "no colour"
// marker value.
package w2;

public final class a_2 {
    public static final int a = 0x00112233;

    private a_2() {
    }
}
