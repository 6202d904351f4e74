/*
 * Tracks a set of pending package names and passes each finished AppCacheJunkItem to
 * resultConsumer. The synchronized onPackageScanned removes the package from pendingPaths,
 * forwards results that have a size, and shuts the executor down once nothing is pending.
 * ScanQueue wraps page suppliers of DocumentFile lists in DocumentPageTask objects and adds each
 * task to both its own set and the shared pendingTasks queue.
 */
package app.junk.scan;

import android.content.Context;

import androidx.core.util.Consumer;
import androidx.core.util.Supplier;
import androidx.documentfile.provider.DocumentFile;

import app.cache.entry.AppCacheJunkItem;
import logging.Logger2;

import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;

public final class JunkScanManager {
    public static final Logger2 log = Logger2.forClass(JunkScanManager.class);
    public final Context context;
    public Supplier<Boolean> cancelCheck;
    public ExecutorService executor;
    public final HashSet pendingPaths;
    /**
     * Uses a concurrent queue because ScanQueue.enqueue holds only its own queue's lock, not the
     * manager's.
     */
    public final ConcurrentLinkedQueue<DocumentPageTask> pendingTasks;
    public Consumer<AppCacheJunkItem> resultConsumer;
    public final int threadPoolSize;

    public final class ScanQueue {
        public final String name;
        public final String path;
        public final HashSet tasks;
        public long totalBytes;

        public ScanQueue(String name, String path) {
            this.tasks = new HashSet();
            this.totalBytes = 0L;
            this.name = name;
            this.path = path;
        }

        public final synchronized void enqueue(Supplier<List<DocumentFile>> list) {
            DocumentPageTask task = new DocumentPageTask(this, list);
            this.tasks.add(task);
            pendingTasks.add(task);
        }
    }

    public static final class DocumentPageTask {
        public final Supplier<List<DocumentFile>> filesSupplier;
        public final ScanQueue queue;
        public DocumentPageTask(ScanQueue queue, Supplier filesSuppler) {
            this.queue = queue;
            this.filesSupplier = filesSuppler;
        }

        public DocumentPageTask() {
            throw null;
        }
    }

    public JunkScanManager(Context context) {
        // The pool size is twice the core count plus two; for example, 8 cores gives 18.
        this.threadPoolSize = Runtime.getRuntime().availableProcessors() * 2 + 2;
        this.pendingTasks = new ConcurrentLinkedQueue<>();
        this.pendingPaths = new HashSet();
        this.context = context;
    }

    public final synchronized void onPackageScanned(AppCacheJunkItem appDir) {
        // Only a package that is still pending is forwarded, so a duplicate or unknown report is
        // dropped. Items of size zero are also dropped.
        if (this.pendingPaths.remove(appDir.packageName)) {
            if (appDir.size.get() > 0 && this.resultConsumer != null) {
                this.resultConsumer.accept(appDir);
            }
        }
        // This check runs even when nothing was removed. The executor is shut down and cleared as
        // soon as the pending set is empty.
        if (this.pendingPaths.isEmpty() && this.executor != null && !this.executor.isShutdown()) {
            this.executor.shutdown();
            this.executor = null;
        }
    }
}
