/*
 * Runs one of two background jobs chosen by kind. Kind 18 walks a set of junk items and deletes
 * each item's files, either through deletePaths or with a direct File delete. It collects the
 * deleted paths for media scans in batches and adds the summed byte size to a shared AtomicLong
 * once, at the end. Kind 19, and any other kind, asks the scanner for its permission labels on the
 * calling thread. It then posts them to the view through the presenter's handler, so the view is
 * touched only on that handler's thread.
 */
package androidx.media3.common.util;

import android.content.Context;
import android.net.Uri;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

import app.cache.entry.AdJunkItem;
import app.cache.entry.ApkJunkItem;
import app.cache.entry.AppCacheJunkItem;
import app.cache.entry.JunkItem;
import app.cache.entry.PhotoJunkItem;
import app.cache.entry.ResidualFileJunkItem;
import app.core.FileUtils;
import app.core2.MediaScanHelper;
import app.mireria.MireRiaTask;

import app.permission3.InstalledAppScanner;
import app.presenter.DetailsView;
import ora.lib.permissionmanager.ui.persenter.PermissionManagerLabelPresenter;
import permission.UidKey;

/**
 * Background jobs picked by kind. 18: cleans one junk group of the junk clean task, adding the
 * bytes cleaned to the task's total. 19: lists the sensitive permission groups with the apps that
 * request them and hands them to the permission groups screen on the presenter's handler.
 */
public final class d_2 implements Runnable {
    /**
     * The object the job works on: the clean task for 18, the presenter for 19. run casts it by
     * kind, so a mismatched kind and target throws ClassCastException.
     */
    public final Object target;
    public final Object argument;
    public final Object extra;
    public final int kind;

    public d_2(Object target, Object argument, Object extra, int kind) {
        this.target = target;
        this.argument = argument;
        this.extra = extra;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 18: {
                MireRiaTask task = (MireRiaTask) target;
                Set<JunkItem> items = (Set<JunkItem>) argument;
                // Kept local and added to the shared total in one atomic add per run, rather than
                // once per item.
                long cleaned = 0;
                // Paths handed to the media scanner; residual paths never land here because
                // deletePaths gets null for them.
                List<String> removedPaths = new ArrayList<>();
                for (JunkItem item : items) {
                    // A cancel stops before the next item; the item in progress finishes.
                    if (task.isCancelled()) {
                        break;
                    }
                    if (item instanceof ResidualFileJunkItem) {
                        // Residual folders count in full and are not queued for the media scan.
                        deletePaths(task.context, ((ResidualFileJunkItem) item).paths, null);
                        // The item's full size counts even if some of its paths failed to delete,
                        // since deletePaths reports no result.
                        cleaned += item.size.get();
                    } else if (item instanceof AppCacheJunkItem) {
                        deletePaths(task.context, ((AppCacheJunkItem) item).paths, removedPaths);
                        cleaned += item.size.get();
                    } else if (item instanceof AdJunkItem || item instanceof PhotoJunkItem) {
                        List<String> paths = item instanceof AdJunkItem ? ((AdJunkItem) item).paths : ((PhotoJunkItem) item).paths;
                        // Ad and photo items count only when they have paths; with null or empty
                        // paths nothing is deleted and the size is skipped.
                        if (paths != null && !paths.isEmpty()) {
                            deletePaths(task.context, paths, removedPaths);
                            cleaned += item.size.get();
                        }
                    } else if (item instanceof ApkJunkItem) {
                        File apk = new File(((ApkJunkItem) item).apkPath);
                        // A missing APK adds nothing. An existing one counts its size even when
                        // delete returns false, but only a file that was deleted goes to the media
                        // scan.
                        if (apk.exists()) {
                            if (apk.delete()) {
                                removedPaths.add(apk.getAbsolutePath());
                            }
                            cleaned += item.size.get();
                        }
                    }
                    // The media store learns of removed files in batches of 100.
                    if (removedPaths.size() >= 100) {
                        MediaScanHelper.scanFiles(task.context, removedPaths.toArray(new String[0]));
                        // The list is cleared so the next batch starts empty. The check runs once
                        // per item, so one item with many paths can push a batch past 100.
                        removedPaths.clear();
                    }
                }
                // Flushes the rest, for example the last 30 paths after 230 removals, where two
                // batches of 100 already went out in the loop. This also runs after a cancel, so
                // files deleted before it are still scanned.
                if (!removedPaths.isEmpty()) {
                    MediaScanHelper.scanFiles(task.context, removedPaths.toArray(new String[0]));
                }
                ((AtomicLong) extra).addAndGet(cleaned);
                return;
            }
            case 19:
            default: {
                PermissionManagerLabelPresenter presenter = (PermissionManagerLabelPresenter) target;
                DetailsView view = (DetailsView) argument;
                InstalledAppScanner scanner = (InstalledAppScanner) extra;
                ArrayList<UidKey> labels = scanner.getPermissionLabels();
                // A null list from the scanner becomes an empty one, so the view always gets a
                // list.
                ArrayList<UidKey> result = labels == null ? new ArrayList<UidKey>() : labels;
                // showDetails runs later on the handler's thread, not on the thread running this
                // job.
                presenter.handler.post(() -> view.showDetails(result));
                return;
            }
        }
    }

    /** Deletes each path (a content URI through DocumentFile), noting it in removed if given. */
    private static void deletePaths(Context context, List<String> paths, List<String> removed) {
        // Null paths is a no-op. Each path is parsed as a URI: content URIs are deleted through
        // DocumentFile, and anything else, such as a plain file path with no scheme, is removed
        // recursively as a File.
        if (paths == null) {
            return;
        }
        for (String path : paths) {
            Uri uri = Uri.parse(path);
            if ("content".equals(uri.getScheme())) {
                DocumentFile file = DocumentFile.fromSingleUri(context, uri);
                if (file != null) {
                    file.delete();
                }
            } else {
                FileUtils.deleteRecursively(new File(path));
            }
            // Every path is recorded whether or not its delete succeeded.
            if (removed != null) {
                removed.add(path);
            }
        }
    }
}
