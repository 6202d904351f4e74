/*
 * Moves a set of selected junk files into a recycle bin on a background thread and records each
 * move in a database. It reports progress, then returns the groups that still hold files.
 * runInBackground first copies each group's file list, then handles every file in junkFiles: it
 * renames the file into the bin under a random UUID, inserts a RecycledFile record, batches moved
 * paths for media scanning and removes the file from its group copy. After the pass, groups left
 * empty are dropped. onPostRun adds cleanedSize to the saved space and passes remainingGroups to
 * the view.
 */
package task;

import android.annotation.SuppressLint;
import android.content.Context;

import task.BackgroundTask;

import business.RecycleBinManager;

import entity.JunkFileGroup;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import logging.Logger2;

import ora.lib.elvifen.model.FileInfo;
import ora.lib.whatsappcleaner.model.RecycledFile;
import ora.lib.whatsappcleaner.ui.presenter.MelmeRelJunkMessagePresenter;

import gr.IJunkMessageView;

import app.core2.MediaScanHelper;
import util.RecycleBinPaths;
import app.core2.ScanTimeUtil;

public final class CleanJunkTask extends BackgroundTask<Void, Integer, Void> {
    public static final Logger2 LOG = Logger2.forClass((Class<?>) CleanJunkTask.class);
    @SuppressLint({"StaticFieldLeak"})
    public Context context;
    /**
     * Counts files that were missing, failed to rename or failed to be recorded. success +
     * failedCount is the processed count sent as progress.
     */
    public int failedCount;
    public List<JunkFileGroup> groups;
    /**
     * The files to clean, iterated in HashSet order. Its size is the total shown in the progress
     * log.
     */
    public HashSet junkFiles;
    public Listener listener;
    public RecycleBinManager recycleBinManager;
    /**
     * Copies of the groups, built in runInBackground. They are read by onPostRun, so they stay
     * unset until the background pass starts.
     */
    public ArrayList remainingGroups;
    public int success = 0;
    public long cleanedSize = 0;

    public interface Listener {
    }

    @Override
    public final void onPostRun(Void result) {
        ScanTimeUtil.addSavedSpace(this.context, this.cleanedSize);
        if (this.listener != null) {
            ArrayList groups = this.remainingGroups;
            MelmeRelJunkMessagePresenter.CleanListener cleanListener = (MelmeRelJunkMessagePresenter.CleanListener) this.listener;
            MelmeRelJunkMessagePresenter.LOG.debug("==> onCleanComplete, group size: " + groups.size());
            IJunkMessageView mediaCleanView = cleanListener.presenter.view;
            if (mediaCleanView != null) {
                mediaCleanView.showCleanComplete(groups);
            }
        }
    }

    @Override
    public final void onPreRun() {
        if (this.listener != null) {
            int size = this.junkFiles.size();
            MelmeRelJunkMessagePresenter.LOG.debug("==> onCleanStart");
        }
    }

    @Override
    public final void onProgressUpdate(Integer[] values) {
        if (this.listener != null) {
            int size = this.junkFiles.size();
            int intValue = values[0].intValue();
            MelmeRelJunkMessagePresenter.LOG.debug("==> onCleanProgressUpdated: total, " + size + ", processed: " + intValue);
        }
    }

    @Override
    public final Void runInBackground(Void[] params) {
        List<JunkFileGroup> list = this.groups;
        ArrayList copiedGroups = new ArrayList(list.size());
        for (JunkFileGroup group : list) {
            String name = group.name;
            List files = group.files;
            // The files list is copied into a new ArrayList, so removing entries from the copy
            // leaves the caller's group.files untouched.
            ArrayList filesCopy = new ArrayList(files);
            JunkFileGroup groupCopy = new JunkFileGroup(name, filesCopy);
            HashSet selectedFiles = group.selectedFiles;
            groupCopy.selectedFiles.addAll(selectedFiles);
            copiedGroups.add(groupCopy);
        }
        this.remainingGroups = copiedGroups;
        LOG.debug("Size: " + this.remainingGroups.size());
        ArrayList pathsToScan = new ArrayList();
        this.cleanedSize = 0L;
        for (FileInfo fileInfo : (HashSet<FileInfo>) this.junkFiles) {
            // Cancellation is checked before each file. An early return skips the last media-scan
            // batch and the pruning of empty groups.
            if (isCancelled()) {
                return null;
            }
            String path = fileInfo.path;
            RecycleBinManager recycleBinManager = this.recycleBinManager;
            int type = fileInfo.type;
            boolean moved;
            // Move the file into the recycle bin under a random name and record it in the db
            synchronized (recycleBinManager) {
                File file = new File(path);
                if (!file.exists()) {
                    RecycleBinManager.LOG.error("File does not exist, path: " + path, null);
                    moved = false;
                } else {
                    // A random UUID gives the bin file a name that can't clash with other recycled
                    // files from different folders. The record keeps the original path for
                    // restoring.
                    String uuid = UUID.randomUUID().toString();
                    File recycleBinDir = RecycleBinPaths.getRecycleBinDir(recycleBinManager.context);
                    File target = new File(recycleBinDir, uuid);
                    // renameTo reports failure by returning false rather than throwing. Such a
                    // file is logged and counted as not moved.
                    if (!file.renameTo(target)) {
                        RecycleBinManager.LOG.error("Fail to move file, " + path + " -> " + target.getAbsolutePath(), null);
                        moved = false;
                    } else {
                        long currentTimeMillis = System.currentTimeMillis();
                        RecycledFile recycledFile = new RecycledFile(0L, path, uuid, currentTimeMillis, type);
                        // A move counts only when the insert returns a positive row id. If the
                        // insert fails, the file is moved back to its path.
                        moved = recycleBinManager.dao.insertRecycledFile(recycledFile) > 0L;
                        if (!moved) {
                            RecycleBinManager.LOG.error("Fail to insert record to db, " + recycledFile, null);
                            target.renameTo(file);
                        }
                    }
                }
            }
            if (moved) {
                this.success++;
                pathsToScan.add(path);
                // Paths are scanned in batches of 100. For example, 250 moved files give two scans
                // of 100 here and one of 50 after the loop.
                if (pathsToScan.size() >= 100) {
                    MediaScanHelper.scanFiles(this.context, (String[]) pathsToScan.toArray(new String[0]));
                    pathsToScan.clear();
                }
                // The freed bytes come from the size stored in FileInfo at scan time, not from a
                // fresh disk measurement.
                this.cleanedSize += fileInfo.size;
            } else {
                this.failedCount++;
            }
            // Each processed file is removed from the first group that holds it, whether or not
            // the move succeeded. The break stops the search after one group.
            for (JunkFileGroup group : (ArrayList<JunkFileGroup>) this.remainingGroups) {
                if (group.files.remove(fileInfo)) {
                    group.selectedFiles.remove(fileInfo);
                    break;
                }
            }
            publishProgress(Integer.valueOf(this.success + this.failedCount));
        }
        // Flushes the leftover paths, fewer than 100, that did not fill a batch.
        if (!pathsToScan.isEmpty()) {
            MediaScanHelper.scanFiles(this.context, (String[]) pathsToScan.toArray(new String[0]));
            pathsToScan.clear();
        }
        // Groups whose every file was processed are removed, so the view only receives groups that
        // still have files.
        Iterator emptyGroupIterator = this.remainingGroups.iterator();
        while (emptyGroupIterator.hasNext()) {
            if (((JunkFileGroup) emptyGroupIterator.next()).files.size() < 1) {
                emptyGroupIterator.remove();
            }
        }
        Iterator groupIterator = this.remainingGroups.iterator();
        while (groupIterator.hasNext()) {
            JunkFileGroup group = (JunkFileGroup) groupIterator.next();
            long groupSize = 0;
            for (FileInfo groupFile : group.files) {
                groupSize += groupFile.size;
            }
        }
        return null;
    }

    public CleanJunkTask() {
    }

    public CleanJunkTask(int unused) {
    }
}
