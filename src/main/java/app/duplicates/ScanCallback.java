package app.duplicates;

import duplicatefinder.DuplicateFileFinder;

/**
 * Holds the task so finder callbacks can reach it.
 */
public final class ScanCallback implements DuplicateFileFinder.Callback {
    public final FindDuplicatesTask task;

    public ScanCallback(FindDuplicatesTask task) {
        this.task = task;
    }
}
