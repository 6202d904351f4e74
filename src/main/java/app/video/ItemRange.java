/*
 * Immutable record of an int start and end, a long length and int flags; the constructor takes
 * them in the order start, end, length, flags.
 */
package app.video;

public final class ItemRange {
    public final int  start;
    public final int  flags;
    public final int  end;
    public final long length;

    public ItemRange(int start, int end, long length, int flags) {
        this.start = start;
        this.end = end;
        this.length = length;
        this.flags = flags;
    }
}
