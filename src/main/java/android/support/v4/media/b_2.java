/*
 * Static helpers for debug log lines and string joins, plus the two-way mapping between app-update
 * mode numbers and their names: v gives the name, y parses it back, and x is v without the
 * exception, for log text.
 */
package android.support.v4.media;

import java.io.File;

import logging.Logger2;

/** Outlined helpers: log lines, string joins and the names of the app-update modes. */
public final class b_2 {

    private b_2() {
    }

    /** Logs prefix + value at debug level. */
    public static void t(String prefix, Object value, Logger2 logger) {
        // The string is built before the call, even when debug output is off.
        logger.debug(prefix + value);
    }

    public static String l(String prefix, int value) {
        return prefix + value;
    }

    public static String k(File file, StringBuilder builder) {
        return builder.append(file.getAbsolutePath()).toString();
    }

    /** Update mode 1 "OpenUrl", 2 "InAppUpdate"; any other mode is an error. */
    public static String v(int updateMode) {
        switch (updateMode) {
            case 1:
                return "OpenUrl";
            case 2:
                return "InAppUpdate";
            default:
                throw new IllegalArgumentException("Unknown update mode: " + updateMode);
        }
    }

    /** Like v, but "null" for an unknown mode (for log text). */
    public static String x(int updateMode) {
        // Checks the mode first so v's exception is never reached; e.g. x(3) returns "null" while
        // v(3) throws.
        return updateMode == 1 || updateMode == 2 ? v(updateMode) : "null";
    }

    /** The update mode of its exact name (the inverse of v). */
    public static int y(String name) {
        // Null gets its own exception here, before the equals calls below could throw one without
        // this message.
        if (name == null) {
            throw new NullPointerException("Name is null");
        }
        // Matching is exact and case-sensitive, so "openurl" falls through to the exception.
        if (name.equals("OpenUrl")) {
            return 1;
        }
        if (name.equals("InAppUpdate")) {
            return 2;
        }
        throw new IllegalArgumentException("Unknown update mode: " + name);
    }
}
