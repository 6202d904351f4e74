/*
 * Does background work for two presenters, chosen by the opcode. Opcode 11 scans the backup
 * directory for APK files, describes each one, and splits them into installed and not-installed
 * groups. It then posts the pair of groups to the presenter's handler. Every other opcode removes
 * the given entries from the screenshot recycle bin presenter and tells its view the restore is
 * complete.
 */
package androidx.media3.exoplayer.video;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.media3.common.w_2;

import backup.BackupManager;
import apkbackup.ApkFileFilter;

import contract.AppBackupPresenterView;

import app.core.AppInfoUtil;
import app.core.FileUtils;
import app.core.SizeFormatter;

import clean.master.antivirus.battery.ora.R;

import com.applovin.exoplayer2.j.l_2;

import model.ExpandableGroup;

import app.clean.contract.SpecialAccessView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import ora.lib.appmanager.model.BackupApk;
import ora.lib.appmanager.model.EmptyBackupApkViewModel;
import ora.lib.appmanager.ui.presenter.AppBackupManagerPresenter;
import ora.lib.screenshotclean.ui.presenter.ScreenshotRecycleBinPresenter;

/** Runs one of several deferred actions, selected by the opcode, on three captured values. */
public final class g_2 implements Runnable {

    public final Object extra;
    /**
     * Only 11 has its own branch. All other values run the recycle-bin branch and need a
     * presenter, a Map and a view in receiver, payload and extra.
     */
    public final int opcode;
    public final Object payload;
    public final Object receiver;

    public g_2(Object receiver, Object payload, Object extra, int opcode) {

        this.opcode = opcode;
        this.receiver = receiver;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void run() {

        switch(opcode) {
            case 11:
                final AppBackupManagerPresenter presenter2 = (AppBackupManagerPresenter)
                        receiver;
                BackupManager backupManager = (BackupManager) payload;
                AppBackupPresenterView view2 = (AppBackupPresenterView) extra;
                ArrayList apks = new ArrayList();
                String backupDir = BackupManager.getBackupDirPath();
                Context appContext = backupManager.context;
                PackageManager packageManager = appContext.getPackageManager();
                // Creating the directory first lets listFiles succeed on the first scan. listFiles
                // still returns null if the path cannot be read, which skips the scan and leaves
                // apks empty.
                FileUtils.ensureDirectory(new File(backupDir));
                File dir = new File(backupDir);
                File[] files = dir.listFiles(new ApkFileFilter());
                if(files != null) {

                    for(File apkFile : files) {

                        if(apkFile.isFile()) {

                            String name = apkFile.getName();
                            AppInfoUtil.AppInfo apkInfo = AppInfoUtil.getApkInfo(packageManager, apkFile);
                            BackupApk apk;
                            if(apkInfo != null) {

                                String appName = apkInfo.appName;
                                // A null or empty label falls back to the unknown string, so every
                                // parsed APK gets a display name.
                                if(TextUtils.isEmpty(appName)) {

                                    appName = appContext.getString(R.string.unknown);
                                }
                                apk = new BackupApk(appName, backupDir + File.separator + name);
                                PackageManager installedPackages = appContext.getPackageManager();
                                // 0: installed, 1: not installed, -1: no package info
                                int installState;
                                if(installedPackages != null) {

                                    try {
                                        // The state is stored in versionCode, not as a version
                                        // number. A lookup that throws NameNotFoundException, or a
                                        // null PackageManager, counts as not installed.
                                        installState = installedPackages.getPackageInfo(apkInfo.packageName, 0) != null
                                                ? 0 : -1;
                                    } catch(PackageManager.NameNotFoundException e) {
                                        installState = 1;
                                    }
                                } else {

                                    installState = 1;
                                }
                                apk.versionCode = installState;
                                apk.apkSize = SizeFormatter.formatSize(1, apkFile.length());
                                apk.backupTime = apkFile.lastModified();
                            } else {

                                // APKs that cannot be parsed get -1, so the grouping below leaves
                                // them out of both lists.
                                apk = new BackupApk(appContext.getString(R.string.unknown),
                                        appContext.getString(R.string.unknown));
                                apk.apkSize = SizeFormatter.formatSize(1, apkFile.length());
                                apk.versionCode = -1;
                            }
                            apks.add(apk);
                        }
                    }
                    // Sorting happens only when the directory could be listed; otherwise apks is
                    // empty anyway.
                    Collections.sort(apks, new l_2(5));
                }

                ExpandableGroup installedApkGroup = new ExpandableGroup("installed_apk",
                        new ArrayList());
                ExpandableGroup notInstalledApkGroup = new ExpandableGroup("notInstalled_apk",
                        new ArrayList());
                Context context2 = view2.getContext();
                // Each APK goes to a group by the state in versionCode, keeping the sorted order
                // within each group. Entries holding -1 go to neither group.
                for(Object apkEntry: apks) {

                    BackupApk backupApk = (BackupApk) apkEntry;
                    int state = backupApk.versionCode;
                    if(state == 0) {

                        installedApkGroup.items.add(backupApk);
                    } else if(state == 1) {

                        notInstalledApkGroup.items.add(backupApk);
                    }
                }

                // An empty group gets one placeholder whose versionCode names its group, so both
                // groups always hold at least one item.
                if(installedApkGroup.items.size() <= 0) {

                    EmptyBackupApkViewModel emptyApk = new EmptyBackupApkViewModel(context2.getString(
                            R.string.comment_backup_empty));
                    emptyApk.versionCode = 0;
                    installedApkGroup.items.add(emptyApk);
                }

                if(notInstalledApkGroup.items.size() <= 0) {

                    EmptyBackupApkViewModel emptyApk = new EmptyBackupApkViewModel(context2.getString(
                            R.string.comment_backup_empty));
                    emptyApk.versionCode = 1;
                    notInstalledApkGroup.items.add(emptyApk);
                }

                ArrayList list1 = new ArrayList();
                list1.add(installedApkGroup);
                list1.add(notInstalledApkGroup);
                // The two groups are handed to the presenter's handler with the installed group
                // first, so delivery happens on that handler's thread rather than this one.
                presenter2.handler.post(new w_2(27, presenter2, list1));
                return;
            default:
                final ScreenshotRecycleBinPresenter presenter = (ScreenshotRecycleBinPresenter)
                        receiver;
                Map deletingInfoMap = (Map) payload;
                SpecialAccessView view = (SpecialAccessView) extra;
                // Holding the presenter's monitor keeps the removal and the view callback from
                // interleaving with other code synchronized on the same presenter. Only the map's
                // keys are passed to removeItems.
                synchronized(presenter) {

                    presenter.removeItems(deletingInfoMap.keySet());
                    ArrayList displayedFileInfoList = new ArrayList(deletingInfoMap.values());
                    view.onRestoreComplete();
                }
        }
    }
}
