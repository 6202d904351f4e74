/*
 * Logs prefix plus value at debug level; the string is built before the logger sees it.
 */
package androidx.browser.trusted2;

import logging.Logger2;

/** Outlined helper: a debug log line of prefix + value. */
public final class b_2 {

    private b_2() {
    }

    public static void t(String prefix, Object value, Logger2 logger) {
        logger.debug(prefix + value);
    }
}
