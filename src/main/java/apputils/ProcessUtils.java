/*
 * A static holder with no methods; the volatile field lets a name stored by one thread be seen by
 * readers on any other.
 */
package apputils;

import logging.Logger2;

/**
 * The current process's name, read once per process by the application (from
 * /proc/&lt;pid&gt;/cmdline, else from the running app processes) and kept here.
 */
public final class ProcessUtils {
    public static final Logger2 logger = Logger2.forClass(ProcessUtils.class);

    /** The cached process name; null until it has been looked up. */
    public static volatile String processName;

    /**
     * The private constructor keeps this holder from being instantiated.
     */
    private ProcessUtils() {
    }
}
