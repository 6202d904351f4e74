/*
 * Holds a total and an available memory size, both in bytes.
 */
package app.memory;

import androidx.annotation.NonNull;

public final class MemoryInfo {
    public final long totalBytes;
    public final long availableBytes;

    public MemoryInfo(long total, long available) {
        totalBytes = total;
        availableBytes = available;
    }

    @Override @NonNull public final String toString() {
        // Dividing by 1048576 (1024 * 1024) prints whole MiB with truncation, so 3,000,000 bytes
        // shows as 2.
        return "total: " + (totalBytes / 1048576L) + ", avail: " + (availableBytes / 1048576L);
    }
}
