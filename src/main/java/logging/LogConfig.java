/*
 * Holds the settings the log dispatcher reads. A Builder collects the level and tag, and build()
 * copies them into an immutable config.
 */
package logging;

/** Settings of the log printers: the lowest level printed and the logcat tag. */
public final class LogConfig {

    public final int logLevel;
    public final String tag;

    LogConfig(Builder builder) {
        this.logLevel = builder.logLevel;
        this.tag = builder.tag;
    }

    public static final class Builder {
        /**
         * VERBOSE as the default lets every level through the dispatcher's check.
         */
        public int logLevel = android.util.Log.VERBOSE;
        public String tag = "Logger2";

        public LogConfig build() {
            return new LogConfig(this);
        }
    }
}
