/*
 * Immutable pair of two long values, set once in the constructor.
 */
package util2;

public final class TrafficSpeed {
    public final long first;
    public final long second;

    public TrafficSpeed(long first, long second) {
        this.first = first;
        this.second = second;
    }
}
