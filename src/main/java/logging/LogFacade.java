/*
 * Static holder of the log setup. Logger2 sends through logger only when initialized is true and
 * logger is non-null.
 */
package logging;

import logprinter.Printer;

/** The configured log output: set up once by the application, read by {@link Logger2}. */
public final class LogFacade {

    public static volatile boolean initialized;
    public static volatile LogConfig config;
    public static volatile Printer printer;
    public static volatile LogDispatcher logger;

    private LogFacade() {
    }
}
