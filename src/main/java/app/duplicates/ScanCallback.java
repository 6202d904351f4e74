/*
 * Connects the duplicate finder's callback to a FindDuplicatesTask, turning each scanned-files
 * report into one progress update and taking cancellation from the task.
 */
package app.duplicates;

import duplicatefinder.DuplicateFileFinder;

public final class ScanCallback implements DuplicateFileFinder.Callback {
    public final FindDuplicatesTask task;

    public ScanCallback(FindDuplicatesTask task) {
        this.task = task;
    }

    @Override
    public void onFilesScanned(int fileCount, long fileSize) {
        FindDuplicatesTask.ProgressInfo info = task.new ProgressInfo();
        info.fileCount = fileCount;
        info.fileSize = fileSize;
        FindDuplicatesTask.publishScanProgress(task, new FindDuplicatesTask.ProgressInfo[]{info});
    }

    @Override
    public boolean isCancelled() {
        return task.isCancelled();
    }
}
