/*
 * Holds one immutable sample of Wi-Fi and mobile bytes for a time bucket that starts at timestamp.
 */
package un;

/**
 * Bytes used on each network in one time bucket (a day or an hour); the key is the bucket's start
 * time in milliseconds.
 */
public final class UidTraffic {
    public final long timestamp;
    /**
     * Byte counts for this bucket only, not running totals.
     */
    public final long wifiBytes;
    public final long mobileBytes;

    public UidTraffic(long timestamp, long wifiBytes, long mobileBytes) {
        this.timestamp = timestamp;
        this.wifiBytes = wifiBytes;
        this.mobileBytes = mobileBytes;
    }
}
