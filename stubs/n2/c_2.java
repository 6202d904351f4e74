// Stand-in for MPAndroidChart (package n2 as the app names it), Description: the text shown in a
// chart's corner. The stand-in draws no description text; a is whether it is enabled.
package n2;

public final class c_2 extends b_2 {
}
