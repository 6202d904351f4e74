/*
 * Media-scan completion listener that logs each scanned path and URI through LogHolder, then
 * forwards the same call to the wrapped ScanLatchListener; with a null delegate the result is only
 * logged.
 */
package app.core;

import android.media.MediaScannerConnection;
import android.net.Uri;

public final class LoggingScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final MediaScannerConnection.OnScanCompletedListener delegate;

    public LoggingScanListener(ScanLatchListener scanLatchListener) {
        this.delegate = scanLatchListener;
    }

    @Override // android.media.MediaScannerConnection.OnScanCompletedListener
    public final void onScanCompleted(String str, Uri uri) {
        String message = "onScanCompleted: { path : " + str + ", uri : " + uri + " }";
        LogHolder.LOG.debug(message);
        MediaScannerConnection.OnScanCompletedListener onScanCompletedListener = this.delegate;
        if (onScanCompletedListener != null) {
            onScanCompletedListener.onScanCompleted(str, uri);
        }
    }
}
