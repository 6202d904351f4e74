/*
 * A single process-wide store of objects under string keys, made lazily by getInstance; one screen
 * puts a value and a later one gets it, and putting null removes the key.
 */
package app.core;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands objects from one screen to the next in memory, by key. Entries last as long as the
 * process; putting null under a key drops it.
 */
public final class DataCenter {
    /**
     * Volatile, so the double-checked locking in getInstance never hands out a half-built object.
     */
    private static volatile DataCenter instance;

    private final ConcurrentHashMap<String, Object> values = new ConcurrentHashMap<>();

    private DataCenter() {
    }

    public static DataCenter getInstance() {
        if (instance == null) {
            synchronized (DataCenter.class) {
                if (instance == null) {
                    instance = new DataCenter();
                }
            }
        }
        return instance;
    }

    public void put(Object value, String key) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
    }

    public Object get(String key) {
        return values.get(key);
    }
}
