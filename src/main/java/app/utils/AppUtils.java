/*
 * Two static string joins. appendAndBuild writes into the caller's builder, so the builder still
 * holds both parts after it returns.
 */
package app.utils;

/** Outlined string joins. */
public final class AppUtils {

    private AppUtils() {
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    /** Appends both parts and returns the built string. */
    public static String appendAndBuild(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
