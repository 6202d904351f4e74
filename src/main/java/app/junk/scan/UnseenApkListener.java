/*
 * Handles the files delivered by the storage-tree walk in ApkScanner.scan. Each one is passed to
 * reportApk unless ApkListener already recorded its path in seenPaths during the media-index pass.
 */
package app.junk.scan;

import app.junk.model.ScannedFile;
import app.prebuilt.ItemListener;
import app.prebuilt.ScanProgressCallback;

public final class UnseenApkListener implements ItemListener {
    public final ApkScanner scanner;
    public final Scanner.ScanCallback callback;
    public UnseenApkListener(ApkScanner scanner, ScanProgressCallback callback) {
        this.scanner = scanner;
        this.callback = callback;
    }

    @Override
    public final boolean isCancelled() {
        return ((ScanProgressCallback) callback).isCancelled();
    }

    @Override
    public final void onItemScanned(ScannedFile item) {
        // The match is an exact string comparison against the paths recorded in the first pass.
        if (!scanner.seenPaths.contains(item.path)) {
            ApkScanner.reportApk(scanner, item, callback);
        }
    }
}
