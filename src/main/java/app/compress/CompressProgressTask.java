/*
 * Captures a count and two sizes at construction and, when run, passes them unchanged to
 * PhotoCompressingActivity.showResult; the fields are final, so the task shows the values from
 * when it was created.
 */
package app.compress;

import ora.lib.jalrivia.ui.activity.PhotoCompressingActivity;

public final class CompressProgressTask implements Runnable {
    public final PhotoCompressingActivity activity;
    public final int count;
    public final long currentSize;
    public final long totalSize;

    public CompressProgressTask(PhotoCompressingActivity photoCompressingActivity, int i, long j, long j2) {
        this.activity = photoCompressingActivity;
        this.count = i;
        this.currentSize = j;
        this.totalSize = j2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PhotoCompressingActivity photoCompressingActivity = this.activity;
        photoCompressingActivity.showResult(this.count, this.currentSize, this.totalSize);
    }
}
