/*
 * Turns groups of junk rules into junk items and sorts them into scan categories, running as a
 * background task. The first rule of each group picks its kind: residual files, app cache, ad
 * files or APK folders. For the first three kinds, collectFiles resolves each rule's path under
 * external storage and keeps only non-empty files. It adds their sizes to both the item and its
 * category, and the item is then titled and added to the category list under that list's lock. For
 * APK rules, scanApkDirectory lists each folder and adds one item per .apk file. Work stops
 * between groups when the owning JunkFinder is cancelled.
 */
package app.prebuilt;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import app.cache.entry.AdJunkItem;
import app.cache.entry.ApkJunkItem;
import app.cache.entry.AppCacheJunkItem;
import app.cache.entry.JunkItem;
import app.cache.entry.ResidualFileJunkItem;
import app.core.AppInfoUtil;
import app.core.FileUtils;
import app.storage4.RuleRecord;
import app.storage4.ScanProgress;

import app.backup.BackupPaths;

import util.CollectionUtils;

import clean.master.antivirus.battery.ora.R;

import logging.Logger2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import junkscan.JunkPathUtils;

public final class CleanItemBuilder implements Runnable {
    public static final Logger2 LOG = Logger2.forClass(CleanItemBuilder.class);
    /**
     * Only the first element's groupKey is read to decide how a whole inner list is handled.
     */
    public final List<List<RuleRecord>> groups;
    public final Callback task;
    /**
     * Categories by index, as used below: 0 app cache, 1 ad files, 2 APK files, 3 residual files.
     */
    public final SparseArray<ScanProgress> categories;
    public final Context context;
    public final PackageNameRepository appNames;
    /**
     * Backup folder path. APKs whose path starts with it are flagged as backups and tagged.
     */
    public final String cleanDataPath;

    /**
     * The application context is kept rather than the caller's, so this task does not hold the
     * caller's context alive. The JunkFinder serves as the cancellation source read in run.
     */
    public CleanItemBuilder(Context context, List list, SparseArray sparseArray, JunkFinder scanner) {
        this.context = context.getApplicationContext();
        this.groups = list;
        this.categories = sparseArray;
        this.task = scanner;
        this.appNames = new PackageNameRepository(this.context);
        this.cleanDataPath = BackupPaths.getBackupDir();
    }

    @NonNull
    public static ArrayList<String> collectFiles(List<RuleRecord> list, JunkItem model, ScanProgress category) {
        ArrayList<String> paths = new ArrayList<>();
        for (RuleRecord record : list) {
            String path = record.path;
            // ">_<" marks a path given as a pattern
            if (path.contains(">_<")) {
                ArrayList<String> arrayList = new ArrayList<>();
                JunkPathUtils.collectMatches(Environment.getExternalStorageDirectory(), JunkPathUtils.compilePattern(path), -1, arrayList);
                paths.addAll(arrayList);
                continue;
            }
            paths.add(new File(Environment.getExternalStorageDirectory(), record.path).getAbsolutePath());
        }
        ArrayList<String> filtered = new ArrayList<>();
        for (String filePath : paths) {
            // Only cache items are filtered here. For package p, any path containing
            // /Android/data/p/cache is logged and skipped, so that folder adds no size to this
            // item.
            if (model instanceof AppCacheJunkItem) {
                AppCacheJunkItem cacheModel = (AppCacheJunkItem) model;
                if (filePath.contains("/Android/data/" + cacheModel.packageName + "/cache")) {
                    String string = "ignore cache in pattern from " + cacheModel.packageName;
                    LOG.debug(string);
                    continue;
                }
            }
            File cachePath = new File(filePath);
            long size = FileUtils.getSize(cachePath);
            if (size > 0L) {
                filtered.add(cachePath.getAbsolutePath());
                model.size.addAndGet(size);
                category.usedBytes.addAndGet(size);
                category.totalBytes.addAndGet(size);
            }
        }
        return filtered;
    }

    /**
     * Adds one ApkJunkItem to category 2 for each non-empty file directly inside the folder whose
     * name ends in .apk, in any letter case. A missing or empty folder adds nothing, and
     * subfolders are not descended into.
     */
    public final void scanApkDirectory(File apkFile) {
        if (!apkFile.exists()) {
            return;
        }
        File[] files = apkFile.listFiles();
        if (files != null && files.length > 0) {
            for (File path : files) {
                if (!path.getName().toLowerCase().endsWith(".apk")) {
                    continue;
                }
                ScanProgress categ = categories.get(2);
                if (path.length() > 0L) {
                    AppInfoUtil.AppInfo apkInfo = AppInfoUtil.getApkInfo(context.getPackageManager(), path);
                    ApkJunkItem model = new ApkJunkItem();
                    // An item starts checked and stays checked only when getAppStatus returns 0.
                    // Any other status is stored in installState and leaves the item unchecked.
                    boolean removable = true;
                    if (apkInfo != null) {
                        model.isBackup = path.getPath().startsWith(cleanDataPath);
                        model.appName = apkInfo.appName;
                        model.size.set(path.length());
                        if ((model.installState = JunkPathUtils.getAppStatus(context, apkInfo)) != 0) {
                            removable = false;
                        }
                        model.checked = removable;
                        model.apkPath = path.getAbsolutePath();
                        model.title = apkInfo.filePath;
                        model.comment = JunkPathUtils.getDisplayKey(context, model);
                        model.description = model.appName;
                        if (model.isBackup) {
                            model.tag = context.getString(R.string.backup);
                        }
                    } else {
                        // An APK that cannot be parsed is still listed and checked, with
                        // installState -1, the file name as title and the unknown label as app
                        // name.
                        LOG.warn("Fail to get app data from apk, apk is broken, path: " + path.getAbsolutePath());
                        model.isBackup = path.getPath().startsWith(cleanDataPath);
                        model.appName = context.getString(R.string.unknown);
                        model.size.set(path.length());
                        model.installState = -1;
                        model.checked = true;
                        model.apkPath = path.getAbsolutePath();
                        model.title = path.getName();
                        model.comment = JunkPathUtils.getDisplayKey(context, model);
                        model.description = model.appName;
                    }
                    // Sizes are added to the category before the item joins its list. The list is
                    // guarded by its own lock, the same lock run uses.
                    categ.usedBytes.addAndGet(model.size.get());
                    categ.totalBytes.addAndGet(model.size.get());
                    synchronized (categ.entries) {
                        categ.entries.add(model);
                    }
                }
            }
        }
    }

    /**
     * Processes groups in order and checks JunkFinder.cancelled before each one, so a cancel takes
     * effect between groups, not in the middle of one. A null or empty outer list does nothing.
     */
    @Override
    public final void run() {
        List<List<RuleRecord>> groups = this.groups;
        if (groups != null && !groups.isEmpty()) {
            for (List<RuleRecord> group : this.groups) {
                if (((JunkFinder) task).cancelled) {
                    return;
                }
                // The first rule's groupKey selects the branch: 2 residual files, 1 app cache, 3
                // ad files, 4 APK folders. Any other key adds nothing.
                int type = group.get(0).groupKey;
                if (type == 2) {
                    if (CollectionUtils.isEmpty(group)) {
                        continue;
                    }
                    ScanProgress category = categories.get(3);
                    RuleRecord rule = group.get(0);
                    ResidualFileJunkItem model = new ResidualFileJunkItem(rule.packageName);
                    ArrayList<String> collected = collectFiles(group, model, category);
                    // When no listed path holds data, no item is created. Sizes were only added
                    // for kept files, so the counters match the items that exist.
                    if (CollectionUtils.isEmpty(collected)) {
                        continue;
                    }
                    // A name saved for the package becomes the title. If none is saved, the rule's
                    // own name is used.
                    String displayName = appNames.getSavedName(rule.packageName);
                    if (!TextUtils.isEmpty(displayName)) {
                        model.title = displayName;
                    } else {
                        model.title = rule.name;
                    }
                    model.paths = collected;
                    model.comment = context.getString(R.string.comment_suggest_to_clean);
                    model.checked = true;
                    // The add happens under the category list's lock, matching scanApkDirectory.
                    // The continue then skips the later type checks.
                    synchronized (category.entries) {
                        category.entries.add(model);
                        continue;
                    }
                }

                // Same steps as the residual branch, except the items go to category 0 and
                // collectFiles drops the package's own cache folder.
                if (type == 1) {
                    if (CollectionUtils.isEmpty(group)) {
                        continue;
                    }
                    ScanProgress category = categories.get(0);
                    RuleRecord rule = group.get(0);
                    AppCacheJunkItem cacheModel = new AppCacheJunkItem(rule.packageName);
                    ArrayList<String> collected = collectFiles(group, cacheModel, category);
                    if (CollectionUtils.isEmpty(collected)) {
                        continue;
                    }
                    String displayName = appNames.getSavedName(rule.packageName);
                    if (!TextUtils.isEmpty(displayName)) {
                        cacheModel.title = displayName;
                    } else {
                        cacheModel.title = rule.name;
                    }
                    cacheModel.paths = collected;
                    cacheModel.comment = context.getString(R.string.comment_suggest_to_clean);
                    cacheModel.checked = true;
                    synchronized (category.entries) {
                        category.entries.add(cacheModel);
                        continue;
                    }
                }

                // Same steps again for ad files, which go to category 1.
                if (type == 3) {
                    if (CollectionUtils.isEmpty(group)) {
                        continue;
                    }
                    ScanProgress category = categories.get(1);
                    RuleRecord rule = group.get(0);
                    AdJunkItem adModel = new AdJunkItem();
                    ArrayList<String> collected = collectFiles(group, adModel, category);
                    if (CollectionUtils.isEmpty(collected)) {
                        continue;
                    }
                    String displayName = appNames.getSavedName(rule.packageName);
                    if (!TextUtils.isEmpty(displayName)) {
                        adModel.title = displayName;
                    } else {
                        adModel.title = rule.name;
                    }
                    adModel.paths = collected;
                    adModel.comment = context.getString(R.string.comment_suggest_to_clean);
                    adModel.checked = true;
                    synchronized (category.entries) {
                        category.entries.add(adModel);
                        continue;
                    }
                }

                // APK rules name folders rather than files. A pattern may match several folders,
                // and each one is scanned. A plain path names one folder under external storage.
                // Each APK found becomes its own item, not one item per group.
                if (type == 4 && !CollectionUtils.isEmpty(group)) {
                    for (RuleRecord ruleRec : group) {
                        String pattern = ruleRec.path;
                        if (pattern.contains(">_<")) {
                            pattern = ruleRec.path;
                            ArrayList<String> matches = new ArrayList<>();
                            JunkPathUtils.collectMatches(Environment.getExternalStorageDirectory(), JunkPathUtils.compilePattern(pattern), -1, matches);
                            if (CollectionUtils.isEmpty(matches)) {
                                continue;
                            }
                            for (String filePath : matches) {
                                scanApkDirectory(new File(filePath));
                            }
                            continue;
                        }
                        scanApkDirectory(new File(Environment.getExternalStorageDirectory(), ruleRec.path));
                    }
                }
            }
        }
    }

    public interface Callback {
    }
}
