// Stand-in for MPAndroidChart (package n2 as the app names it), Legend: the key of colours and
// data-set names. The stand-in draws no legend; a is whether it is enabled.
package n2;

public final class e_2 extends b_2 {
}
