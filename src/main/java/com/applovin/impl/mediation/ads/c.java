/*
 * Scans a document tree for empty folders in parallel. A root task lists the tree's top-level
 * entries, counts the folders and submits one task per folder to the shared ExecutorService, and
 * all those tasks share one AtomicInteger countdown. Each folder task walks its subtree
 * depth-first and reports every empty folder to found as it goes; the task that brings the
 * countdown to zero reports done with true. Top-level files are ignored and the root itself is
 * never reported. Because tasks run at the same time, found and cancelled may be called from
 * several pool threads at once.
 */
package com.applovin.impl.mediation.ads;

import androidx.core.util.Consumer;
import androidx.core.util.Supplier;
import androidx.documentfile.provider.DocumentFile;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

import app.emptyfolder.EmptyFolderScanner;

/**
 * Background walks on a thread pool, chosen by kind. kind 1: the empty folder scan of a document
 * tree (Android/data, reached only through the document API): every top-level folder is walked on
 * its own pool task; each empty folder found goes to found, and once every task is over done gets
 * true. cancelled is asked between entries.
 */
public final class c implements Runnable {
    public final EmptyFolderScanner finder;
    public final Supplier cancelled;
    public final DocumentFile directory;
    public final ExecutorService service;
    public final Consumer found;
    public final Consumer done;
    public final int kind;
    /** Tasks still walking; null for the root task, which only hands the folders out. */
    public final AtomicInteger pending;

    public c(EmptyFolderScanner finder, Supplier cancelled, DocumentFile directory, ExecutorService service,
             Consumer found, Consumer done, int kind) {
        this(finder, cancelled, directory, service, found, done, kind, null);
    }

    private c(EmptyFolderScanner finder, Supplier cancelled, DocumentFile directory, ExecutorService service,
              Consumer found, Consumer done, int kind, AtomicInteger pending) {
        this.finder = finder;
        this.cancelled = cancelled;
        this.directory = directory;
        this.service = service;
        this.found = found;
        this.done = done;
        this.kind = kind;
        this.pending = pending;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1: {
                if (pending != null) {
                    try {
                        walk(directory);
                    } finally {
                        // The countdown sits in finally so a task that throws still counts down;
                        // otherwise done would never be reported.
                        if (pending.decrementAndGet() == 0) {
                            done.accept(Boolean.TRUE);
                        }
                    }
                    return;
                }
                // A null directory is treated as having no entries, which leads straight to done
                // with true and no folders found.
                DocumentFile[] children = directory == null ? new DocumentFile[0] : directory.listFiles();
                int folders = 0;
                for (DocumentFile child : children) {
                    if (child.isDirectory()) {
                        folders++;
                    }
                }
                // With no folders, no task would ever count down, so done has to be sent here
                // directly.
                if (folders == 0) {
                    done.accept(Boolean.TRUE);
                    return;
                }
                // The count is fixed before any task is submitted, so a fast task cannot reach
                // zero while others are still being handed out. Example: three folders start it at
                // 3, and the third task to finish takes it to 0 and reports done.
                AtomicInteger left = new AtomicInteger(folders);
                for (DocumentFile child : children) {
                    if (child.isDirectory()) {
                        service.execute(new c(finder, cancelled, child, service, found, done, kind, left));
                    }
                }
                return;
            }
            default:
                // Only kind 1 is handled; any other kind throws when the task runs.
                throw new IllegalArgumentException("Unknown kind " + kind);
        }
    }

    /** Same rule as EmptyFolderScanner.scanDirectory: a folder is empty when it holds no file and only empty folders. */
    private boolean walk(DocumentFile folder) {
        boolean empty = true;
        for (DocumentFile child : folder.listFiles()) {
            // Cancelling stops the listing, and empty then reflects only the entries seen before
            // that point.
            if (Boolean.TRUE.equals(cancelled.get())) {
                break;
            }
            // A file skips the recursion; a folder is always walked, so its empty subfolders are
            // reported even when the parent is not empty. Example: folder a holding an empty
            // folder b and a file f.txt reports b only.
            if (child.isFile() || !walk(child)) {
                empty = false;
            }
        }
        if (empty) {
            // Folders are reported bottom-up: nested empty folders come before the folder that
            // holds them.
            found.accept(folder);
        }
        return empty;
    }
}
