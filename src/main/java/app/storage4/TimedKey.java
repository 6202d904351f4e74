/*
 * Immutable pair of a string key and the long timestamp given with it.
 */
package app.storage4;

public final class TimedKey {
    public final long timestamp;
    public final String key;

    public TimedKey(String key, long timestamp) {
        this.key = key;
        this.timestamp = timestamp;
    }
}
