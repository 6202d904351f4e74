/*
 * A process-wide screenshot helper, built lazily on first request. It keeps the application
 * context, a cached thread pool and a recycle-bin DAO backed by one shared database helper. The
 * singleton and the helper are each created under double-checked locking, so concurrent first
 * calls through getInstance share one of each. It also asks the media scanner to index a given
 * file.
 */
package screenshot2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core2.MediaScanHelper;
import app.screenshot.ScreenshotRecycleBinDao;
import app.screenshot.ScreenshotRecycleBinHelper;

public final class ScreenshotManager {
    public static volatile ScreenshotManager instance;
    /**
     * Environment.DIRECTORY_SCREENSHOTS exists from API 29; older versions fall back to the
     * literal folder name.
     */
    public static final String screenshotsDir = Build.VERSION.SDK_INT >= 29 ? 
            Environment.DIRECTORY_SCREENSHOTS : "Screenshots";
    
    public final Context context;
    public final ExecutorService executor;
    public final ScreenshotRecycleBinDao cleaner;

    public static ScreenshotManager getInstance(Context context) {
        // The context argument only matters on the first call; later calls return the existing
        // instance and ignore it. The volatile field makes this unlocked read see a fully built
        // instance.
        if (instance == null) {
            synchronized (ScreenshotManager.class) {
                if (instance == null) {
                    instance = new ScreenshotManager(context);
                }
            }
        }
        return instance;
    }

    public ScreenshotManager(Context context) {
        this.executor = Executors.newCachedThreadPool();
        // Keeping the application context means an Activity passed in is not retained by this
        // long-lived object.
        this.context = context.getApplicationContext();
        // Lazily create the shared database helper
        if (ScreenshotRecycleBinHelper.instance == null) {
            synchronized (ScreenshotRecycleBinHelper.class) {
                if (ScreenshotRecycleBinHelper.instance == null) {
                    ScreenshotRecycleBinHelper.instance = new ScreenshotRecycleBinHelper(this.context, "screenshot_clean.db", 1);
                }
            }
        }
        this.cleaner = new ScreenshotRecycleBinDao(this.context, ScreenshotRecycleBinHelper.instance);
    }

    public void notifyMediaScanner(File file) {
        Uri uri;
        if (Build.VERSION.SDK_INT < 29) {
            Intent i = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            uri = Uri.parse("file://" + file.getAbsolutePath());
            i.setData(uri);
            this.context.sendBroadcast(i);
        } else {
            MediaScanHelper.scanFiles(this.context, file.getAbsolutePath());
        }
    }
}
