/*
 * Gathers the .jpg and .jpg.hwbk files directly inside DCIM/.thumbnails into one unselected
 * PhotoJunkItem. It reports each file's size as it goes, and reports the item once if the total is
 * above zero. When the directory is absent, it only logs a message.
 */
package app.junk.scan;

import android.content.Context;
import android.os.Environment;

import app.cache.entry.PhotoJunkItem;
import app.junk.model.JunkScanConfig;
import logging.Logger2;
import app.prebuilt.ScanProgressCallback;

import clean.master.antivirus.battery.ora.R;

import java.io.File;
import java.util.Set;

public final class GalleryThumbnailScanner extends ScannerBase {
    public static final Logger2 log = Logger2.forClass(GalleryThumbnailScanner.class);

    public GalleryThumbnailScanner(Context context, JunkScanConfig rules, Set ignorePaths) {
        super(context, rules, ignorePaths);
    }

    public GalleryThumbnailScanner() {
        super(null, null, null);
    }

    @Override
    public final void scan(ScanProgressCallback callback) {
        File externalPicDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File dcimThumbnail = new File(externalPicDir, ".thumbnails");
        PhotoJunkItem item = new PhotoJunkItem();
        if (dcimThumbnail.exists()) {
            File[] thumbnails = dcimThumbnail.listFiles();
            // listFiles returns null on an I/O error. In that case, and for an empty directory,
            // the item stays at size zero and is not reported.
            if (thumbnails != null && thumbnails.length > 0) {
                for (File f : thumbnails) {
                    // Lower-casing the name makes the suffix test case-insensitive, so IMG.JPG
                    // also matches.
                    String name = f.getName().toLowerCase();
                    if (name.endsWith(".jpg") || name.endsWith(".jpg.hwbk")) {
                        item.paths.add(f.getAbsolutePath());
                        long size = f.length();
                        item.size.addAndGet(size);
                        callback.onSizeScanned(size);
                    }
                }
            }
            // Unlike the items from MediaCacheScanner, this one is not pre-selected, so the user
            // must select it.
            item.checked = false;
            item.title = appContext.getString(R.string.item_title_gallery_thumbnails);
            if (item.size.get() > 0) {
                callback.onJunkItemFound(item);
                return;
            }
            return;
        }
        log.debug("DCIM thumbnail dir does not exist");
    }
}
