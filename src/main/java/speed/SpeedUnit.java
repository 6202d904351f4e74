/*
 * Pairs each speed test phase with its mode number and finds a phase's ordinal from that number.
 */
package speed;

/**
 * Which phase of the speed test the gauge shows: its mode is 1 for download and 2 for upload
 * (0 is none).
 */
public enum SpeedUnit {
    DOWNLOAD(1),
    UPLOAD(2);

    public final int mode;

    SpeedUnit(int mode) {
        this.mode = mode;
    }

    /** The ordinal of the phase with this mode, or -1 when the mode is none of them. */
    public static int ordinalOf(int mode) {
        // Scans in declaration order: ordinalOf(2) returns 1 for UPLOAD, while ordinalOf(0)
        // matches nothing and falls through to -1.
        for (SpeedUnit unit : values()) {
            if (unit.mode == mode) {
                return unit.ordinal();
            }
        }
        return -1;
    }
}
