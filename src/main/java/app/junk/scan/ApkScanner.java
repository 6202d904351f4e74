/*
 * Finds APK files on external storage in two passes and reports each one as an ApkJunkItem through
 * the scan callback. scan clears seenPaths and queries the media index for .apk files with
 * ApkListener, which reports each file and records its path. It then walks the storage tree with
 * UnseenApkListener, which reports only paths the first pass did not record. Both listeners call
 * reportApk, which reads the package info, sets install state and default selection, and skips
 * items in the configured ignore list.
 */
package app.junk.scan;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import junkscan.JunkPathUtils;
import app.backup.BackupPaths;
import app.core.AppInfoUtil;
import app.cache.entry.ApkJunkItem;
import app.junk.model.JunkScanConfig;
import app.junk.model.ScannedFile;
import logging.Logger2;
import app.media.MediaFileFinder;
import app.prebuilt.ScanProgressCallback;
import util.CollectionUtils;

import clean.master.antivirus.battery.ora.R;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public final class ApkScanner extends ScannerBase {
    public static final Logger2 log = Logger2.forClass(ApkScanner.class);
    /**
     * Holds the paths reported by the media-index pass; ApkListener fills it and UnseenApkListener
     * checks it so an APK is not reported twice.
     */
    public final HashSet seenPaths;
    public final String selfKey;

    public ApkScanner(Context context, JunkScanConfig rules, Set<String> ignorePaths) {
        super(context, rules, ignorePaths);
        this.seenPaths = new HashSet();
        // Holds the backup directory prefix. APKs whose path starts with it are marked as backups,
        // left unselected and tagged.
        this.selfKey = BackupPaths.getBackupDir();
    }

    public static void reportApk(ApkScanner scanner, ScannedFile item, Scanner.ScanCallback callback) {
        File apk = new File(item.path);
        // A missing or zero-length file produces no callback at all.
        if (apk.exists() && apk.length() > 0) {
            Context context = scanner.appContext;
            PackageManager pm = context.getPackageManager();
            AppInfoUtil.AppInfo appObj = AppInfoUtil.getApkInfo(pm, apk);
            ApkJunkItem apkJunk = new ApkJunkItem();
            if (appObj != null) {
                apkJunk.isBackup = item.path.startsWith(scanner.selfKey);
                if (TextUtils.isEmpty(appObj.appName)) {
                    apkJunk.appName = context.getString(R.string.unknown);
                } else {
                    apkJunk.appName = appObj.appName;
                }
                apkJunk.size.set(apk.length());
                apkJunk.installState = JunkPathUtils.getAppStatus(context, appObj);
                // The item is selected only when installState is 0 and the file is not a backup.
                // For example, state 0 on a path outside the backup directory gives checked true.
                boolean checked = apkJunk.installState == 0 && !apkJunk.isBackup;
                apkJunk.checked = checked;
                apkJunk.apkPath = apk.getAbsolutePath();
                apkJunk.title = appObj.packageName;
                apkJunk.comment = JunkPathUtils.getDisplayKey(context, apkJunk);
                apkJunk.description = apkJunk.appName;
                if (apkJunk.isBackup) {
                    apkJunk.tag = context.getString(R.string.backup);
                }
            } else {
                log.warn("Fail to get app data from apk, apk is broken, path: " + apk.getAbsolutePath());
                apkJunk.isBackup = item.path.startsWith(scanner.selfKey);
                apkJunk.appName = context.getString(R.string.unknown);
                apkJunk.size.set(apk.length());
                // An APK whose package info cannot be read gets state -1, is always selected, and
                // is titled by its file name instead of a package name.
                apkJunk.installState = -1;
                apkJunk.checked = true;
                apkJunk.apkPath = apk.getAbsolutePath();
                apkJunk.title = apk.getName();
                apkJunk.comment = JunkPathUtils.getDisplayKey(context, apkJunk);
                apkJunk.description = apkJunk.appName;
            }
            // If the ignore list contains this item, nothing is reported. Otherwise the size is
            // reported as scanned, and the item is reported as found only when its size is above
            // zero.
            if (CollectionUtils.isEmpty(scanner.config.ignoredItems) || !scanner.config.ignoredItems.contains(apkJunk)) {
                ScanProgressCallback progress = (ScanProgressCallback) callback;
                progress.onSizeScanned(apkJunk.size.get());
                if (apkJunk.size.get() > 0) {
                    progress.onJunkItemFound(apkJunk);
                }
            }
        }
    }

    @Override
    public final void scan(ScanProgressCallback callback) {
        // Clearing first keeps paths from an earlier run from hiding files in this one.
        seenPaths.clear();
        String baseDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        ApkListener knownListener = new ApkListener(this, callback);
        MediaFileFinder.findFilesWithExtension(appContext, baseDir, ".apk", knownListener);
        UnseenApkListener unseenListener = new UnseenApkListener(this, callback);
        JunkPathUtils.visitFiles(Environment.getExternalStorageDirectory().listFiles(), unseenListener, 0);
    }
}
