/*
 * Serves a ParallelTaskRunner by index. createTask wraps same-size group i in a GroupTask,
 * isFinished treats any index at or past groupCount as the end, and onTaskDone merges each task's
 * duplicate groups into duplicateGroups and scanResult. isCancelled reports the finder's state,
 * the same flag findDuplicates checks between files.
 */
package duplicatefinder;

import java.util.List;

import common.ParallelTaskRunner;
import duplicatemodel.DuplicateFileGroup;
import duplicatemodel.ScanResult;

/**
 * Runner callback of the duplicate scan: task i splits same-size group i by content, and each
 * finished task adds its duplicate groups and their counts to the shared result.
 */
public final class GroupWorker implements ParallelTaskRunner.Callback {
    public final DuplicateFileFinder finder;
    /**
     * Must not exceed sameSizeGroups.size(), since createTask reads every index below it.
     */
    public final int groupCount;
    public final List<DuplicateFileGroup> sameSizeGroups;
    public final ScanResult scanResult;
    public final List<DuplicateFileGroup> duplicateGroups;

    public GroupWorker(DuplicateFileFinder finder, int groupCount, List<DuplicateFileGroup> sameSizeGroups,
                       ScanResult scanResult, List<DuplicateFileGroup> duplicateGroups) {
        this.finder = finder;
        this.groupCount = groupCount;
        this.sameSizeGroups = sameSizeGroups;
        this.scanResult = scanResult;
        this.duplicateGroups = duplicateGroups;
    }

    /** Splits one same-size group by content digest. */
    public final class GroupTask extends ParallelTaskRunner.Task {
        public final DuplicateFileGroup group;

        public GroupTask(DuplicateFileGroup group) {
            this.group = group;
        }

        @Override
        public Object call() {
            return finder.findDuplicates(group);
        }
    }

    @Override
    public boolean isFinished(int index) {
        return index >= groupCount;
    }

    @Override
    public Object createTask(int index) {
        // Returns null for an index past the end rather than throwing.
        return index < groupCount ? new GroupTask(sameSizeGroups.get(index)) : null;
    }

    @Override
    public void onTaskDone(int index, ParallelTaskRunner.Task task, Object result) {
        if (result == null) {
            return;
        }
        List<DuplicateFileGroup> found = (List<DuplicateFileGroup>) result;
        // The lock on scanResult covers the list and both counters together, so any code reading
        // them while tasks finish should take the same lock.
        synchronized (scanResult) {
            for (DuplicateFileGroup group : found) {
                duplicateGroups.add(group);
                scanResult.fileCount += group.files.size();
                // Counts every copy, not just the extras: a group of three 1,000-byte files adds 3
                // files and 3,000 bytes.
                scanResult.totalSize += group.size * group.files.size();
            }
        }
    }

    @Override
    public boolean isCancelled() {
        return finder.isCancelled();
    }
}
