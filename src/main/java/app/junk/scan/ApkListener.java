/*
 * Reports each APK that the media-index search in ApkScanner.scan finds, then records its path in
 * the scanner's seenPaths.
 */
package app.junk.scan;

import app.junk.model.ScannedFile;
import app.prebuilt.ItemListener;
import app.prebuilt.ScanProgressCallback;

public final class ApkListener implements ItemListener {
    public final ApkScanner scanner;
    public final Scanner.ScanCallback callback;

    public ApkListener(ApkScanner scanner, ScanProgressCallback callback) {
        this.scanner = scanner;
        this.callback = callback;
    }

    @Override
    public final boolean isCancelled() {
        return ((ScanProgressCallback) callback).isCancelled();
    }

    @Override
    public final void onItemScanned(ScannedFile item) {
        ApkScanner.reportApk(scanner, item, callback);
        // The path is recorded after reporting so that UnseenApkListener skips this file in the
        // later storage walk.
        scanner.seenPaths.add(item.path);
    }
}
