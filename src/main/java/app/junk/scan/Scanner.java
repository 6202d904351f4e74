/*
 * Defines the contract for junk scanners, which report progress and found items through a
 * callback.
 */
package app.junk.scan;

import app.prebuilt.ScanProgressCallback;

public interface Scanner {
    void scan(ScanProgressCallback callback);

    public interface ScanCallback {
    }
}
