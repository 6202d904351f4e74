/*
 * Counts the shared latch down once for each completed media scan, so a thread waiting on it can
 * block until the number of scans the latch was created with have finished.
 */
package app.core;

import android.media.MediaScannerConnection;
import android.net.Uri;

import java.util.concurrent.CountDownLatch;

public final class ScanLatchListener implements MediaScannerConnection.OnScanCompletedListener {
    public final CountDownLatch latch;

    public ScanLatchListener(CountDownLatch latch) {
        this.latch = latch;
    }

    @Override // android.media.MediaScannerConnection.OnScanCompletedListener
    public final void onScanCompleted(String path, Uri uri) {
        latch.countDown();
    }
}
