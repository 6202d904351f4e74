/*
 * Reports media-related junk on external storage in four steps. It collects .thumbdata files in
 * DCIM/.thumbnails into one item, collects .log files from the media index into one item via
 * SizeCollector, and reports each fixed directory in cacheDirs as its own item. Finally it
 * collects the .jpg files in DCIM/.thumbnails that the MediaStore thumbnail table does not list.
 * Every item is pre-selected, has its size reported through onSizeScanned, and is reported as
 * found only when its total is above zero.
 */
package app.junk.scan;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;

import app.remoteconfig.AppConfig;
import app.core.FileUtils;
import app.cache.entry.AdJunkItem;
import app.junk.model.JunkScanConfig;
import logging.Logger2;
import app.media.MediaFileFinder;
import app.prebuilt.ScanProgressCallback;
import app.text.StringUtils;
import util.CollectionUtils;

import clean.master.antivirus.battery.ora.R;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class MediaCacheScanner extends ScannerBase {
    public static final Logger2 log = Logger2.forClass(MediaCacheScanner.class);
    /**
     * Maps an absolute directory path under the external storage root to the title shown for it;
     * the constructor fills it.
     */
    public final HashMap cacheDirs;

    public MediaCacheScanner(Context context, JunkScanConfig rules, Set<String> ignorePaths) {
        super(context, rules, ignorePaths);
        this.cacheDirs = new HashMap();
        String baseDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        cacheDirs.put(StringUtils.concat(baseDir, "/Android/data/com.tencent.tim/files/tbslog"), appContext.getString(R.string.title_tencent_log));
        cacheDirs.put(baseDir + "/Android/data/com.ebay.lid", appContext.getString(R.string.title_ebay_sdk_cache));
    }

    @Override
    public final void scan(ScanProgressCallback callback) {
        File externalPicDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File thumbnailsDir = new File(externalPicDir, ".thumbnails");
        AdJunkItem thumbnails = new AdJunkItem();
        if (thumbnailsDir.exists()) {
            File[] thumbs = thumbnailsDir.listFiles();
            if (thumbs != null && thumbs.length > 0) {
                for (File f : thumbs) {
                    String name = f.getName().toLowerCase();
                    // The config flag is read once per file and defaults to true. Only names
                    // containing .thumbdata count.
                    if (AppConfig.getInstance().getBoolean("app", "ShouldIncludeThumbInJunk", true) && name.contains(".thumbdata")) {
                        long sizeOfFile = f.length();
                        thumbnails.size.addAndGet(sizeOfFile);
                        thumbnails.paths.add(f.getAbsolutePath());
                        // Title, comment and checked are set again on every match with the same
                        // values, so the result is the same as setting them once.
                        thumbnails.checked = true;
                        thumbnails.title = appContext.getString(R.string.title_thumbnail_cache);
                        thumbnails.comment = appContext.getString(R.string.comment_suggest_to_clean);
                        callback.onSizeScanned(sizeOfFile);
                    }
                }
            }
        }
        if (thumbnails.size.get() > 0) {
            callback.onJunkItemFound(thumbnails);
        }
        AdJunkItem logFiles = new AdJunkItem();
        logFiles.checked = true;
        logFiles.title = appContext.getString(R.string.log);
        logFiles.comment = appContext.getString(R.string.comment_suggest_to_clean);
        MediaFileFinder.findFilesWithExtension(appContext, Environment.getExternalStorageDirectory().getAbsolutePath(), ".log", new SizeCollector(logFiles, callback));
        // The item needs both a positive size and at least one path; matching log files that are
        // all zero bytes leave it unreported.
        if (logFiles.size.get() > 0 && !CollectionUtils.isEmpty(logFiles.paths)) {
            callback.onJunkItemFound(logFiles);
        } else {
            log.debug("Find nothing log files");
        }
        if (!CollectionUtils.isMapEmpty(cacheDirs)) {
            for (Map.Entry entry : (Set<Map.Entry>) cacheDirs.entrySet()) {
                String key = (String) entry.getKey();
                File file = new File(key);
                // A missing directory, or one whose size is zero, produces no item.
                if (file.exists() && FileUtils.getSize(file) > 0) {
                    AdJunkItem item = new AdJunkItem();
                    item.size.set(FileUtils.getSize(file));
                    item.paths.add(key);
                    item.checked = true;
                    item.title = (String) entry.getValue();
                    item.comment = appContext.getString(R.string.comment_suggest_to_clean);
                    callback.onSizeScanned(item.size.get());
                    callback.onJunkItemFound(item);
                }
            }
        }
        // Thumbnails still indexed by the media store are not junk
        Logger2 mediaLog = MediaFileFinder.log;
        HashSet thumbnailDbPaths = new HashSet<>();
        Context applicationContext = appContext.getApplicationContext();
        // Only the _data column, which holds the file path of each indexed thumbnail, is read.
        String[] projection = {"_data"};
        try (Cursor cursor = applicationContext.getContentResolver()
                .query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, projection, null, null, null)) {
            // A null cursor or an empty table leaves thumbnailDbPaths empty, so every .jpg below
            // counts as unused.
            if (cursor != null && cursor.moveToFirst()) {
                int columnIndex = cursor.getColumnIndex("_data");
                do {
                    String thumbnailPath = cursor.getString(columnIndex);
                    thumbnailDbPaths.add(thumbnailPath);
                    mediaLog.debug("Thumbnail path: " + thumbnailPath);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            mediaLog.error(null, e);
        }
        File thumbnailsDir2 = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".thumbnails");
        File[] thumbnails2 = thumbnailsDir2.listFiles();
        if (thumbnails2 != null && thumbnails2.length > 0) {
            AdJunkItem thumbnails3 = new AdJunkItem();
            thumbnails3.checked = true;
            thumbnails3.title = appContext.getString(R.string.title_useless_thumbnails);
            thumbnails3.comment = appContext.getString(R.string.comment_suggest_to_clean);
            for (File file2 : thumbnails2) {
                // Only names ending in lower-case .jpg are tested here, unlike the
                // case-insensitive test in the first pass.
                if (file2.getName().endsWith(".jpg")) {
                    // Cancellation is checked for each matching file, and the method returns
                    // without reporting the partly filled item.
                    if (callback.isCancelled()) {
                        return;
                    }
                    String path = file2.getAbsolutePath();
                    // Paths are compared as exact strings, so a file counts as junk only when its
                    // absolute path matches no _data value.
                    if (!thumbnailDbPaths.contains(path)) {
                        File temp = new File(path);
                        long size = temp.length();
                        callback.onSizeScanned(size);
                        thumbnails3.size.addAndGet(size);
                        thumbnails3.paths.add(path);
                    }
                }
            }
            if (thumbnails3.size.get() > 0) {
                callback.onJunkItemFound(thumbnails3);
            }
        } else {
            log.debug("Get files from DCIM failed");
        }
    }
}
