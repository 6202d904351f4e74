/*
 * A static table filled once when the class loads; each level's threshold is megabytes or
 * gigabytes times 1024 squared.
 */
package bigfilescan;

import android.util.ArrayMap;

/**
 * The big file scan's size levels: level to the smallest file size it lists, in bytes.
 */
public final class ScanSettings {
    public static final ArrayMap<Integer, Long> sizeOptions = new ArrayMap<>();

    static {
        // Level 0 is 10 * 1024 * 1024 = 10,485,760 bytes, and level 4 is 1,073,741,824; a level
        // missing from the table gets null.
        sizeOptions.put(0, 10L * 1024 * 1024);
        sizeOptions.put(1, 50L * 1024 * 1024);
        sizeOptions.put(2, 100L * 1024 * 1024);
        sizeOptions.put(3, 500L * 1024 * 1024);
        sizeOptions.put(4, 1024L * 1024 * 1024);
    }

    private ScanSettings() {
    }
}
