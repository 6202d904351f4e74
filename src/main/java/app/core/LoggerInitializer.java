/*
 * Asks Logger2 for a logger for this class once, when the class initializes.
 */
package app.core;

import logging.Logger2;

public final class LoggerInitializer {
    static {
        Logger2.forClass(LoggerInitializer.class);
    }
}
