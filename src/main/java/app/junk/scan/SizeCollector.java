/*
 * Adds every file found by a search into one AdJunkItem, appending its path and size and reporting
 * the size to the progress callback. Cancellation is read from the same callback.
 */
package app.junk.scan;

import app.cache.entry.AdJunkItem;
import app.junk.model.ScannedFile;
import app.prebuilt.ItemListener;
import app.prebuilt.ScanProgressCallback;

public final class SizeCollector implements ItemListener {
    public final AdJunkItem result;
    public final Scanner.ScanCallback callback;

    public SizeCollector(AdJunkItem result, ScanProgressCallback callback) {
        this.result = result;
        this.callback = callback;
    }

    @Override
    public final boolean isCancelled() {
        return ((ScanProgressCallback) callback).isCancelled();
    }

    @Override
    public final void onItemScanned(ScannedFile item) {
        // Uses the size stored on the scanned item rather than reading the file length again.
        long size = item.size;
        result.paths.add(item.path);
        result.size.addAndGet(size);
        ((ScanProgressCallback) callback).onSizeScanned(size);
    }
}
