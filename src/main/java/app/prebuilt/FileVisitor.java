/*
 * Callback for a file walk: visit handles one entry, and isCancelled reports whether the walk
 * should stop.
 */
package app.prebuilt;

import app.storage4.TimedKey;

public interface FileVisitor {
    void visit(TimedKey timedKey);

    boolean isCancelled();
}
