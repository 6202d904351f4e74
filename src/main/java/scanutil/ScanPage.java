/*
 * Immutable pair: whether a further page exists, and the offset at which the next query should
 * start.
 */
package scanutil;

/**
 * One page of a paged file query: whether another page follows and where it starts.
 */
public final class ScanPage {
    public final boolean hasMore;
    public final int nextOffset;

    public ScanPage(boolean hasMore, int nextOffset) {
        this.hasMore = hasMore;
        this.nextOffset = nextOffset;
    }
}
