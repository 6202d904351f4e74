/*
 * The sink that LogDispatcher and CompositePrinter call with level, tag and message.
 */
package logprinter;

/** Writes one log message somewhere. Levels are android.util.Log levels. */
public interface Printer {

    void println(int level, String tag, String msg);
}
