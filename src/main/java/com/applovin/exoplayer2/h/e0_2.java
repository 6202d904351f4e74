/*
 * Runs one of two deferred jobs chosen by a task type. Type 1 moves screenshots into a recycle bin
 * folder under random names, records each move in a database table, deletes their MediaStore rows,
 * reports a success flag per image to a consumer, adds the freed bytes to the saved-space total
 * and then runs a completion callback. Any other type refreshes one video's duration, orientation
 * and size from its file, and the task that brings a shared counter to zero posts the next step to
 * the UI thread.
 */
package com.applovin.exoplayer2.h;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.provider.MediaStore;

import androidx.core.util.Consumer;
import androidx.core.util.Pair;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;

import app.permission2.PermissionActionTask;
import app.core2.DbLogTags;
import app.core2.ScanTimeUtil;
import app.screenshot.ScreenshotRecycleBinDao;
import database.DatabaseHelper;
import logging.Logger2;
import media.MediaUtils;
import ora.lib.screenshotclean.model.ScreenshotImage;
import ora.lib.videocompress.model.VideoInfo;
import ora.lib.videocompress.ui.activity.CompressPreviewActivity;
import screenshot2.ScreenshotManager;
import app.video.ItemRange;

public final class e0_2 implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;
    public final Object d;
    public final Object e;

    /**
     * The task type is the last argument but is stored in a; the four objects go to b through e in
     * order.
     */
    public e0_2(Object firstArg,  Object secondArg,  Object thirdArg,  Object fourthArg, int taskType) {
        this.a = taskType;
        this.b = firstArg;
        this.c = secondArg;
        this.d = thirdArg;
        this.e = fourthArg;
    }

    @Override
    public final void run() {
        switch (a) {
            case 1:
                ScreenshotManager screenshotManager = (ScreenshotManager) this.b;
                List list = (List) this.c;
                Consumer consumer = (Consumer) this.d;
                Runnable runnable = (Runnable) this.e;
                ContentResolver contentResolver = screenshotManager.context.getContentResolver();
                // The whole batch, including the saved-space update, runs under the manager's
                // lock; the completion callback runs after the lock is released.
                synchronized (screenshotManager) {
                    long totalSize = 0;
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        ScreenshotImage screenshotImage = (ScreenshotImage) it.next();
                        File file = new File(screenshotImage.getData());
                        // A missing file is reported as false, but its MediaStore row is still
                        // deleted.
                        if (!file.exists()) {
                            consumer.accept(new Pair(screenshotImage, Boolean.valueOf(false)));
                            contentResolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id=?", new String[]{screenshotImage.getId()});
                        } else {
                            // A random UUID becomes the name inside the bin, so screenshots with
                            // the same file name from different folders cannot overwrite each
                            // other; the original path is kept in source_path.
                            String randomUUID = UUID.randomUUID().toString();
                            File screenshotsDir = DbLogTags.getScreenshotsDir(screenshotManager.context);
                            if (screenshotsDir.exists()) {
                                // renameTo returns false when the move fails, for example across
                                // file systems; the image is then reported false and stays where
                                // it was.
                                if (file.renameTo(new File(screenshotsDir, randomUUID))) {
                                    String sourcePath = screenshotImage.getData();
                                    long deletedTime = System.currentTimeMillis();
                                    ScreenshotRecycleBinDao recycleBinDao = screenshotManager.cleaner;
                                    ContentValues values = new ContentValues();
                                    values.put("source_path", sourcePath);
                                    values.put("uuid", randomUUID);
                                    values.put("deleted_time", Long.valueOf(deletedTime));
                                    // insert returns the new row id, or -1 on failure. If the
                                    // insert fails, the file is moved back, so it is not left in
                                    // the bin without a record, and counts as not moved.
                                    boolean inserted = ((DatabaseHelper) recycleBinDao.dbHelper).getWritableDatabase()
                                            .insert("screenshot_recycle_bin", null, values) > 0L;
                                    consumer.accept(new Pair(screenshotImage, Boolean.valueOf(inserted)));
                                    if (!inserted) {
                                        new File(screenshotsDir, randomUUID).renameTo(file);
                                        continue;
                                    }
                                    // Only images both moved and recorded count. Example: sizes of
                                    // 2 MB and 3 MB where the second insert fails add 2 MB.
                                    totalSize += screenshotImage.getSize();
                                    contentResolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id=?", new String[]{screenshotImage.getId()});
                                } else {
                                    consumer.accept(new Pair(screenshotImage, Boolean.valueOf(false)));
                                }
                            } else {
                                // If the bin folder does not exist, no move is tried and the image
                                // is reported false.
                                consumer.accept(new Pair(screenshotImage, Boolean.valueOf(false)));
                            }
                        }
                    }
                    // Called even when nothing was moved, in which case it adds 0.
                    ScanTimeUtil.addSavedSpace(screenshotManager.context, totalSize);
                }
                // Runs once per batch, whatever the per-image results were.
                runnable.run();
                return;
            default:
                Activity compressPreviewActivity = (CompressPreviewActivity) this.b;
                VideoInfo videoInfo = (VideoInfo) this.c;
                AtomicInteger atomicInteger = (AtomicInteger) this.d;
                ExecutorService executorService = (ExecutorService) this.e;
                Logger2 logger = CompressPreviewActivity.LOG;

                // A destroyed activity skips both the refresh and the decrement, so this task
                // never posts the next step.
                if (!compressPreviewActivity.isDestroyed()) {
                   
                    // If readMediaInfo returns null, videoInfo keeps its earlier values; otherwise
                    // length maps to duration, flags to orientation, start to width and end to
                    // height.
                    ItemRange mediaInfo = MediaUtils.readMediaInfo(videoInfo.data);
                    if (mediaInfo != null) {
                        videoInfo.duration = mediaInfo.length;
                        videoInfo.orientation = mediaInfo.flags;
                        videoInfo.width = mediaInfo.start;
                        videoInfo.height = mediaInfo.end;
                    }
                    // The counter is shared across tasks; only the one whose decrement reaches 0
                    // posts PermissionActionTask type 12 with the executor. Example: starting from
                    // 3, the third task to finish posts it.
                    if (atomicInteger.decrementAndGet() == 0) {
                        compressPreviewActivity.runOnUiThread(new PermissionActionTask(12, compressPreviewActivity, executorService));
                    }
                }
        }
    }
}
