/*
 * A plain mutable holder: groups is null and both counts are zero until filled.
 */
package duplicatemodel;

import java.util.ArrayList;

/**
 * Outcome of a duplicate scan: the groups found, and how many files and bytes they hold.
 */
public final class ScanResult {
    public ArrayList<DuplicateFileGroup> groups;
    public int fileCount;
    public long totalSize;
}
