/*
 * Implemented by the callers of the finders. MediaFileFinder polls isCancelled before each row and
 * calls onItemScanned for every existing match.
 */
package app.prebuilt;

import app.junk.model.ScannedFile;

/**
 * Receives each file a finder matches; the finder stops once isCancelled returns true.
 */
public interface ItemListener {
    boolean isCancelled();

    void onItemScanned(ScannedFile item);
}
