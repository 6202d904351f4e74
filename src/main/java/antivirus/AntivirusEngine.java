/*
 * Groups scan callback types under a holder class that cannot be instantiated.
 */
package antivirus;

import ralvorio.ScanCallback;

/**
 * Types of the antivirus engine's scans.
 */
public final class AntivirusEngine {
    /**
     * The private constructor keeps the holder from ever being created.
     */
    private AntivirusEngine() {
    }

    /**
     * Receives the results of a file scan; progress values are percentages.
     */
    public interface FileScanCallback extends ScanCallback {
    }
}
