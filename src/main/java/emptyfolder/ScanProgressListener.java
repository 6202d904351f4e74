/*
 * count is a running total, so a listener can show it without adding anything up.
 */
package emptyfolder;

/**
 * Told how many empty folders a scan has found so far; the scan stops once isCancelled is true.
 */
public interface ScanProgressListener {
    void onProgress(int count);

    boolean isCancelled();
}
