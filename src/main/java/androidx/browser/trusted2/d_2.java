/*
 * Builds a debug log line in two steps: g starts a builder with text, a long and text, and k
 * appends the last part and logs it.
 */
package androidx.browser.trusted2;

import logging.Logger2;

/** Outlined helpers: a log line built in a StringBuilder. */
public final class d_2 {

    private d_2() {
    }

    public static StringBuilder g(String s1, long value, String s2) {
        return new StringBuilder(s1).append(value).append(s2);
    }

    /** Appends the last part and logs the line at debug level. */
    public static void k(StringBuilder builder, String last, Logger2 logger) {
        // The caller's builder is changed in place.
        builder.append(last);
        logger.debug(builder.toString());
    }
}
