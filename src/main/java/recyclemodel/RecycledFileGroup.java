/*
 * Pairs a days-left count with the recycled files that share it. The constructor stores the
 * caller's list itself, so later changes to that list show through files.
 */
package recyclemodel;

import java.util.List;

import ora.lib.whatsappcleaner.model.RecycledFile;

/**
 * Recycled files that stay in the bin for the same number of days before they are deleted.
 */
public final class RecycledFileGroup {
    public final int daysLeft;
    public final List<RecycledFile> files;

    public RecycledFileGroup(int daysLeft, List<RecycledFile> files) {
        this.daysLeft = daysLeft;
        this.files = files;
    }
}
