/*
 * Formats a message as "[name] text", adds a stack trace if one is given, and sends it to the
 * facade's dispatcher or straight to logcat. Level filtering happens in isLoggable before any
 * string is built, and debugMode bypasses it. Per-class names come from the TAGS map, so register
 * must run before forClass: forClass copies the tag into the new logger. The dispatcher path then
 * applies its own config's level filter as well.
 */
package logging;

import android.text.TextUtils;
import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The app's logger. Each logger has a name (for a class, the tag registered for it, kept as
 * registered); messages go to logcat under {@link #appTag} with the name in front, through the
 * printers of {@link LogFacade} when {@link #useLogPrinter} is set. Messages below the level set
 * by {@link #setLogLevel(int)} (android.util.Log levels) are dropped.
 */
public class Logger2 {

    public static boolean debugMode;
    public static String appTag = "Logger2";
    public static boolean useLogPrinter;
    /** How the output is written; 0 = logcat. */
    public static int outputMode;
    /**
     * Volatile, so a level set by setLogLevel on one thread is seen by loggers on other threads.
     */
    public static volatile int logLevel = Log.VERBOSE;

    /**
     * A concurrent map, so classes can be registered while other threads create loggers.
     * Registering a class again replaces its tag.
     */
    private static final Map<Class<?>, String> TAGS = new ConcurrentHashMap<>();

    public final String name;

    public Logger2(String name) {
        this.name = name;
    }

    /** Registers the tag that loggers made for {@code cls} carry. */
    public static void register(Class<?> cls, String tag) {
        TAGS.put(cls, tag);
    }

    public static Logger2 forClass(Class<?> cls) {
        String tag = TAGS.get(cls);
        // Falls back to the class's simple name, e.g. an unregistered JunkSummaryLoader logs as
        // "[JunkSummaryLoader] ...". A later register does not rename loggers already made.
        return new Logger2(tag != null ? tag : cls.getSimpleName());
    }

    /** The name for a logger: the given one, or the app tag when none is given. */
    public static String tagOf(String name) {
        // Both null and "" count as empty here.
        return TextUtils.isEmpty(name) ? appTag : name;
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }

    public static void logValue(Object value) {
        new Logger2(appTag).debug(String.valueOf(value));
    }

    public static void logMap(Map<?, ?> map) {
        new Logger2(appTag).debug(String.valueOf(map));
    }

    public static boolean isLoggable(int level) {
        // Example: with logLevel at WARN (5), a DEBUG (3) message is dropped unless debugMode is
        // on.
        return debugMode || level >= logLevel;
    }

    public void verbose(String msg, Throwable t) {
        print(Log.VERBOSE, msg, t);
    }

    public void debug(String msg) {
        print(Log.DEBUG, msg, null);
    }

    public void info(String msg) {
        print(Log.INFO, msg, null);
    }

    public void warn(String msg) {
        print(Log.WARN, msg, null);
    }

    public void warn(String msg, Throwable t) {
        print(Log.WARN, msg, t);
    }

    public void error(String msg, Throwable t) {
        print(Log.ERROR, msg, t);
    }

    /** Short form of {@link #debug(String)}. */
    public void c(String msg) {
        debug(msg);
    }

    /** Short form of {@link #info(String)}. */
    public void i(String msg) {
        info(msg);
    }

    /** Short form of {@link #error(String, Throwable)}. */
    public void d(String msg, Throwable t) {
        error(msg, t);
    }

    /** Short form of {@link #error(String, Throwable)}. */
    public void e(String msg, Throwable t) {
        error(msg, t);
    }

    public void log(String msg) {
        print(Log.DEBUG, msg, null);
    }

    public void log(String msg, Throwable t) {
        print(Log.DEBUG, msg, t);
    }

    public void log(String format, Object... args) {
        // Checked first so String.format does not run for a message that would be dropped; print
        // checks the level again.
        if (isLoggable(Log.DEBUG)) {
            print(Log.DEBUG, String.format(format, args), null);
        }
    }

    private void print(int level, String msg, Throwable t) {
        if (!isLoggable(level)) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append('[').append(name).append("] ");
        if (msg != null) {
            sb.append(msg);
        }
        if (t != null) {
            // A newline goes between text and trace only when there is text. A null message with a
            // throwable gives "[name] " followed directly by the trace.
            if (msg != null) {
                sb.append('\n');
            }
            sb.append(Log.getStackTraceString(t));
        }
        LogDispatcher dispatcher = LogFacade.logger;
        // All three conditions are needed for the dispatcher. Otherwise the message goes to logcat
        // under appTag and skips the dispatcher's level filter.
        if (useLogPrinter && LogFacade.initialized && dispatcher != null) {
            dispatcher.println(level, sb.toString());
        } else {
            Log.println(level, appTag, sb.toString());
        }
    }
}
