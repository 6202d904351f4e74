/*
 * Only a static slot for the shared sink; it stays null until first set.
 */
package perf.log;

/**
 * The one log sink PerfLogger instances share; PerfLogger creates it on first use under a lock on
 * this class.
 */
public final class PerfLogSink {
    public static PerfLogSink instance;
}
