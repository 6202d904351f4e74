/*
 * Filters messages by the config's lowest level and forwards the rest to one printer under the
 * config's tag.
 */
package logging;

import logprinter.Printer;

/** Hands messages at or above the config's level to the printer, under the config's tag. */
public final class LogDispatcher {

    public LogConfig config;
    public Printer printer;

    public void println(int level, String msg) {
        // Both fields are read once into locals, so the null check and the call always use the
        // same config and printer.
        LogConfig c = config;
        Printer p = printer;
        if (c == null || p == null || level < c.logLevel) {
            return;
        }
        p.println(level, c.tag, msg);
    }
}
