/*
 * Runs a list job on a background thread, picked by kind; kind 4 is the only one, and any other
 * kind throws IllegalArgumentException. For kind 4, every file of the list is checked and removed
 * in turn while the manager's monitor is held. Other code synchronized on the same manager
 * therefore cannot change the bin folder or its rows mid-loop. Each per-file result reaches the
 * consumer inside that lock, and done runs after the lock is released.
 */
package androidx.media3.exoplayer.source;

import androidx.core.util.Consumer;
import androidx.core.util.Pair;

import java.io.File;
import java.util.List;

import app.core2.DbLogTags;
import screenshot.TimedFile;
import screenshot2.ScreenshotManager;

/**
 * A background job over a list, chosen by kind.
 */
public final class o_2 implements Runnable {
    public final Object owner;
    public final Object list;
    public final Object consumer;
    public final Object done;
    public final int kind;

    public o_2(Object owner, Object list, Object consumer, Object done, int kind) {
        this.owner = owner;
        this.list = list;
        this.consumer = consumer;
        this.done = done;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 4: {
                // Screenshot recycle bin: deletes each file for good (its copy in the bin folder and
                // its row); the consumer gets (file, deleted) per file, then done runs once.
                ScreenshotManager manager = (ScreenshotManager) owner;
                Consumer resultConsumer = (Consumer) consumer;
                synchronized (manager) {
                    File binDir = DbLogTags.getScreenshotsDir(manager.context);
                    for (Object item : (List) list) {
                        TimedFile file = (TimedFile) item;
                        File binFile = new File(binDir, file.name);
                        // A file already missing from the bin counts as gone on disk, and because
                        // && short-circuits, the row is deleted only after the disk step succeeds.
                        // For example, a missing file plus a deleted row gives true, while a
                        // failed delete gives false and leaves the row in place.
                        boolean deleted = (!binFile.exists() || binFile.delete()) && manager.cleaner.deleteRecord(file);
                        resultConsumer.accept(new Pair(file, Boolean.valueOf(deleted)));
                    }
                }
                ((Runnable) done).run();
                return;
            }
            default:
                throw new IllegalArgumentException("Unknown kind " + kind);
        }
    }
}
