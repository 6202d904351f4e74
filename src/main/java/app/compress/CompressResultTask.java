package app.compress;

import ora.lib.jalrivia.ui.activity.PhotoCompressingActivity;

/**
 * Same fields and call as CompressProgressTask; run passes the captured count and sizes to
 * showResult unchanged.
 */
public final class CompressResultTask implements Runnable {
    public final PhotoCompressingActivity activity;
    public final int count;
    public final long currentSize;
    public final long totalSize;

    public CompressResultTask(PhotoCompressingActivity photoCompressingActivity, int i, long j, long j2) {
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
