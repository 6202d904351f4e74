/*
 * Extends Scanner.ScanCallback with the calls that NoPatternJunkFinder.ScanTask implements to
 * collect bytes and items and to stop on cancel.
 */
package app.prebuilt;

import app.cache.entry.JunkItem;
import app.junk.scan.Scanner;

/**
 * What a junk scanner reports to while it runs: bytes scanned so far, each junk item found, and
 * whether the scan was cancelled.
 */
public interface ScanProgressCallback extends Scanner.ScanCallback {
    boolean isCancelled();

    void onSizeScanned(long size);

    void onJunkItemFound(JunkItem item);
}
