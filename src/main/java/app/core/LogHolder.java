/*
 * Shared logger, tagged with this class's name, used by LoggingScanListener.
 */
package app.core;

import logging.Logger2;

public final class LogHolder {
    public static final Logger2 LOG;

    static {
        String simpleName = LogHolder.class.getSimpleName();
        LOG = new Logger2(simpleName);
    }
}
