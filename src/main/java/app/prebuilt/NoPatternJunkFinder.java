/*
 * Runs the rule-free junk scanners for each category and records what they find in that category's
 * ScanProgress. A ScanTask per category asks scannersFor for its scanners and runs them in turn,
 * passing itself as their callback, and adds the reported sizes and items to the category's
 * counters and entry list. All tasks share the cancelled flag and the latch. The latch must be
 * assigned before any task runs, and each task counts it down exactly once, whether it succeeds or
 * fails, so a waiter learns when every category has ended.
 */
package app.prebuilt;

import android.content.Context;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import app.cache.entry.JunkItem;
import app.junk.model.JunkScanConfig;
import app.junk.scan.ApkScanner;
import app.junk.scan.GalleryThumbnailScanner;
import app.junk.scan.MediaCacheScanner;
import app.junk.scan.Scanner;
import app.storage4.ScanProgress;
import logging.Logger2;

/**
 * Finds the junk that needs no rule: each category's scanners run on a ScanTask of their own and
 * fill that category's bucket.
 */
public final class NoPatternJunkFinder {
    public static final Logger2 LOG = Logger2.forClass(NoPatternJunkFinder.class);

    public final Context context;
    public final SparseArray<ScanProgress> categoryItems;
    public final JunkScanConfig config;
    /**
     * Volatile so a cancel set on another thread is seen by running tasks between scanners, and by
     * scanners that poll isCancelled.
     */
    public volatile boolean cancelled;
    /** Counted down by every ScanTask when it ends. */
    public CountDownLatch latch;

    public NoPatternJunkFinder(Context context, SparseArray<ScanProgress> categoryItems) {
        // Keeps the application context rather than the one passed in, so the scanners built from
        // it hold no activity or service context.
        this.context = context.getApplicationContext();
        this.categoryItems = categoryItems;
        // One config, built with null, is shared by the scanners of every category.
        this.config = new JunkScanConfig(null);
    }

    /** The scanners of a category: thumbnail caches, logs and known cache folders (1), obsolete apks (2), gallery thumbnails (4). */
    public final List<Scanner> scannersFor(int category) {
        ArrayList<Scanner> scanners = new ArrayList<>();
        // A fresh empty set is made on each call, so no two categories share exclusions.
        HashSet<String> excludedPaths = new HashSet<>();
        switch (category) {
            case 1:
                scanners.add(new MediaCacheScanner(this.context, this.config, excludedPaths));
                break;
            case 2:
                scanners.add(new ApkScanner(this.context, this.config, excludedPaths));
                break;
            case 4:
                scanners.add(new GalleryThumbnailScanner(this.context, this.config, excludedPaths));
                break;
            // Any other category gets an empty list, so its task runs no scanner and only marks
            // the category done.
            default:
                break;
        }
        return scanners;
    }

    /** Runs the scanners of one category, then marks it done (state 2). */
    public final class ScanTask implements Runnable, ScanProgressCallback {
        public final ScanProgress category;

        public ScanTask(ScanProgress category) {
            this.category = category;
        }

        @Override
        public final void run() {
            try {
                for (Scanner scanner : scannersFor(this.category.type)) {
                    // Cancellation is checked only between scanners; a scanner already running
                    // stops early only if it polls isCancelled.
                    if (cancelled) {
                        break;
                    }
                    scanner.scan(this);
                }
            } catch (RuntimeException e) {
                // A RuntimeException skips the remaining scanners of this category only; other
                // tasks keep running.
                LOG.error("Scan of junk category " + this.category.type + " failed", e);
            } finally {
                // Done in finally so the category is marked done and the latch counted down even
                // after a failure or a cancel; otherwise a waiter on the latch would block
                // forever.
                this.category.state = 2;
                latch.countDown();
            }
        }

        @Override
        public final boolean isCancelled() {
            return cancelled;
        }

        @Override
        public final void onSizeScanned(long size) {
            // The add is atomic, so sizes reported from several threads sum correctly.
            this.category.usedBytes.addAndGet(size);
        }

        @Override
        public final void onJunkItemFound(JunkItem item) {
            // The contains check and the add happen under one lock, so two threads cannot both add
            // an equal item; this relies on JunkItem equality.
            synchronized (this.category.entries) {
                // An item the rule scan listed already (an apk in a rule's apk folder) counts once.
                if (this.category.entries.contains(item)) {
                    return;
                }
                this.category.entries.add(item);
            }
            // Added outside the lock and only for items that were actually added, so a duplicate
            // adds no bytes.
            this.category.totalBytes.addAndGet(item.size.get());
        }
    }
}
