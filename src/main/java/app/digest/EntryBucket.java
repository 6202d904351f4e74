/*
 * Collects entries in a raw list together with a running total size that starts at 0.
 */
package app.digest;

import java.util.ArrayList;

public final class EntryBucket {
    public final ArrayList items = new ArrayList<>();
    public long totalSize = 0;
}
