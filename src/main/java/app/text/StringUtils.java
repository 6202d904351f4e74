/*
 * Two static helpers that join strings with no separator and treat null parts as absent rather
 * than as the text "null".
 */
package app.text;

/**
 * String joins used by the cleaners to build paths.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /** The two strings one after the other; a null part counts as empty. */
    public static String concat(String first, String second) {
        // For example, concat(null, "x") gives "x", where plain + would give "nullx".
        return (first == null ? "" : first) + (second == null ? "" : second);
    }

    /** All parts one after the other; null parts are skipped. */
    public static String join(String... parts) {
        // For example, join("a", null, "b") gives "ab"; with no parts it gives an empty string.
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (part != null) {
                sb.append(part);
            }
        }
        return sb.toString();
    }
}
