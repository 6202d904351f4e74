/*
 * Immutable cache, data and code sizes; the constructor takes them in cache, data, code order.
 */
package app.storage3;

public final class StorageSizes {
    public final long cacheSize;
    public final long codeSize;
    public final long dataSize;

    public StorageSizes(long cacheSize, long dataSize, long codeSize) {
        this.cacheSize = cacheSize;
        this.dataSize = dataSize;
        this.codeSize = codeSize;
    }
}
