/*
 * Static string-join helpers; m appends to the caller's builder, so its earlier contents lead the
 * result.
 */
package android.support.v4.media;

/**
 * String joins the code calls as one step: i(prefix, number), k(a, b, c) and m(builder, number, suffix).
 */
public final class c {
    /**
     * The long is appended in decimal, e.g. i("id=", 42L) gives "id=42".
     */
    public static String i(String prefix, long value) {
        return prefix + value;
    }

    public static String k(String first, String second, String third) {
        return first + second + third;
    }

    public static String m(StringBuilder builder, int value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
}
