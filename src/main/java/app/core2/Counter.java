/*
 * Mutable holder that pairs a count, starting at 0, with a flag that records whether counting has
 * started.
 */
package app.core2;

public final class Counter {
    public int count;
    public boolean started = false;
}
