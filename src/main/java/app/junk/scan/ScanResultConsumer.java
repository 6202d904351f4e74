/*
 * Passes each accepted AppCacheJunkItem to the progress callback: it logs the package name and
 * size, reports the size as scanned, then reports the item as found. The argument must be an
 * AppCacheJunkItem, or the cast throws.
 */
package app.junk.scan;

import androidx.core.util.Consumer;

import app.cache.entry.AppCacheJunkItem;
import app.prebuilt.ScanProgressCallback;

public final class ScanResultConsumer implements Consumer {
    public final Scanner.ScanCallback callback;
    public ScanResultConsumer(ScanProgressCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void accept(Object o) {
        AppCacheJunkItem item = (AppCacheJunkItem) o;
        JunkScanManager.log.debug("package scanned : " + item.packageName + " - " + item.size.get());
        ScanProgressCallback progress = (ScanProgressCallback) callback;
        progress.onSizeScanned(item.size.get());
        progress.onJunkItemFound(item);
    }
}
