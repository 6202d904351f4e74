/*
 * Restores recycle-bin screenshots on whatever thread runs it. Under the manager's lock, each
 * TimedFile in files is looked up by name in the bin directory and renamed back to its sourcePath.
 * A successful move deletes the file's record and tells the media scanner about the new path.
 * Results reach the consumer as one pair per file, in list order, and done runs after the lock is
 * released.
 */
package com.applovin.impl.mediation;

import androidx.core.util.Consumer;
import androidx.core.util.Pair;

import java.io.File;
import java.util.List;

import app.core2.DbLogTags;
import screenshot.TimedFile;
import screenshot2.ScreenshotManager;

/**
 * Restores screenshots from the recycle bin: each file moves from the bin folder back to its
 * source path, its row goes and the media scanner learns of it. The consumer gets (file, restored)
 * per file, then done runs once.
 */
public final class l_2 implements Runnable {
    public final ScreenshotManager manager;
    public final List files;
    public final Consumer consumer;
    public final Runnable done;

    public l_2(ScreenshotManager manager, List files, Consumer consumer, Runnable done) {
        this.manager = manager;
        this.files = files;
        this.consumer = consumer;
        this.done = done;
    }

    @Override
    public final void run() {
        // Any other block synchronized on the same manager waits until every file in the list has
        // been handled.
        synchronized (manager) {
            File binDir = DbLogTags.getScreenshotsDir(manager.context);
            for (Object item : files) {
                TimedFile file = (TimedFile) item;
                File binFile = new File(binDir, file.name);
                File target = new File(file.sourcePath);
                File parent = target.getParentFile();
                // Recreates the source folder if it no longer exists, because renameTo cannot move
                // a file into a missing directory; a null parent means the path has no folder
                // part.
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                // A missing bin file short-circuits to false, so its record is kept and the
                // consumer still receives (file, false).
                boolean restored = binFile.exists() && binFile.renameTo(target);
                if (restored) {
                    manager.cleaner.deleteRecord(file);
                    manager.notifyMediaScanner(target);
                }
                consumer.accept(new Pair(file, Boolean.valueOf(restored)));
            }
        }
        // Runs once, outside the lock, even when files is empty.
        done.run();
    }
}
