/*
 * Pairs a fixed total capacity with a used amount that can be updated later.
 */
package app.image.key;

public final class UsageStat {
    public final long totalSize;
    public long usedSize;

    public UsageStat(long totalSize, long usedSize) {
        this.totalSize = totalSize;
        this.usedSize = usedSize;
    }
}
