/*
 * Builds the app manager list from the user-installed apps. The list is then filled in two more
 * stages: installed sizes go into AppSizeCache, and last-used times go into LastUsedTimeCache. All
 * three stages run in order on one background thread. After each stage a main-thread post tells
 * the view that stage is done, and each post checks the view again because it may have been
 * dropped. The screen also starts APK backups for one or many packages, asks the view to uninstall
 * or share apps, and detaches the latest backup task's listener when the view goes away.
 */
package ora.lib.appmanager.ui.presenter;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.storage.StorageManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.backup.ApkBackupTask;
import app.index.SortableTitle;

import contract.IAppManagerPresenter;
import contract.IAppManagerView;

import logging.Logger2;

import mvp.BasePresenter;

import usage.AppSizeCache;
import usage.LastUsedTimeCache;

/**
 * Loads the user-installed apps for the app manager, then their sizes and last-used times, and
 * runs the APK backups the screen asks for.
 */
public final class AppManagerPresenter extends BasePresenter<IAppManagerView> implements IAppManagerPresenter {
    public static final Logger2 LOG = new Logger2("AppManagerPresenter");
    /**
     * 30 days in milliseconds, used both as the usage query window and as the cutoff for a
     * last-used time to count.
     */
    private static final long THIRTY_DAYS_MS = 30L * 24 * 60 * 60 * 1000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds only the most recent backup task, so onDropView detaches only that one.
     */
    private ApkBackupTask backupTask;

    @Override
    public void loadApps() {
        IAppManagerView view = this.view;
        if (view == null) {
            return;
        }
        // The application context is used so that the background thread does not keep the Activity
        // alive.
        final Context context = view.getContext().getApplicationContext();
        new Thread(() -> {
            // The list is made once and shared by all three stages; the later stages fill in the
            // caches keyed by package name and do not change the list.
            final List<SortableTitle> apps = queryInstalledApps(context);
            mainHandler.post(() -> {
                IAppManagerView v = AppManagerPresenter.this.view;
                if (v != null) {
                    v.showApps(apps);
                }
            });
            // Sizes are computed on this same thread before the completion post, so the view is
            // notified only after every size has been tried.
            new CacheSizeTask(context, apps).run();
            mainHandler.post(() -> {
                IAppManagerView v = AppManagerPresenter.this.view;
                if (v != null) {
                    v.notifyLoadAppSizeCompleted();
                }
            });
            loadLastUsedTimes(context, apps);
            mainHandler.post(() -> {
                IAppManagerView v = AppManagerPresenter.this.view;
                if (v != null) {
                    v.showLoadAppLastUsedTimeCompleted();
                }
            });
        }).start();
    }

    /** Apps the user installed (no system apps, not this app), with name, install time, version and installer. */
    private static List<SortableTitle> queryInstalledApps(Context context) {
        PackageManager pm = context.getPackageManager();
        List<SortableTitle> apps = new ArrayList<>();
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            ApplicationInfo appInfo = info.applicationInfo;
            // Apps flagged as system apps are skipped, and so is this app itself. Updated system
            // apps still carry FLAG_SYSTEM, so they are left out too.
            if (appInfo == null || (appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                    || context.getPackageName().equals(info.packageName)) {
                continue;
            }
            SortableTitle app = new SortableTitle(info.packageName);
            app.setTitle(String.valueOf(appInfo.loadLabel(pm)));
            // SortableTitle fields are reused here: timestamp holds the first-install time,
            // displayName the version name, and path the installer package name.
            app.timestamp = info.firstInstallTime;
            app.displayName = info.versionName;
            try {
                app.path = pm.getInstallerPackageName(info.packageName);
            } catch (IllegalArgumentException e) {
                app.path = null;
            }
            apps.add(app);
        }
        return apps;
    }

    /** Last foreground use in the last 30 days; left unknown (-2) without usage access. */
    private static void loadLastUsedTimes(Context context, List<SortableTitle> apps) {
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (usm == null) {
            return;
        }
        long now = System.currentTimeMillis();
        Map<String, UsageStats> stats;
        try {
            // The stats are aggregated per package over the last 30 days.
            stats = usm.queryAndAggregateUsageStats(now - THIRTY_DAYS_MS, now);
        } catch (SecurityException e) {
            LOG.e("No usage access", e);
            return;
        }
        if (stats == null || stats.isEmpty()) {
            // An empty answer is what the system gives without usage access.
            return;
        }
        LastUsedTimeCache cache = LastUsedTimeCache.getInstance();
        for (SortableTitle app : apps) {
            UsageStats usage = stats.get(app.packageName);
            // Worked example: an app with no stats gets 0. Since 0 is not greater than now minus
            // 30 days, the cache stores -1, which stands for no use in the window.
            long lastUsed = usage == null ? 0 : usage.getLastTimeUsed();
            cache.putLastUsedTime(app.packageName, lastUsed > now - THIRTY_DAYS_MS ? lastUsed : -1L);
        }
    }

    @Override
    public void handleApps(Set<String> packageNames) {
        if (packageNames == null || packageNames.isEmpty()) {
            return;
        }
        // A copy is passed so that later changes to the caller's set do not reach the running
        // task.
        backupApks(new HashSet<>(packageNames));
    }

    /** Asks the system to uninstall each package; the screen reloads when the requests return. */
    @Override
    public void uninstallApps(Set<String> packageNames) {
        IAppManagerView view = this.view;
        if (view == null || packageNames == null) {
            return;
        }
        // Each uninstall is only requested here; the view carries it out one package at a time.
        for (String packageName : packageNames) {
            view.uninstallApp(packageName);
        }
    }

    @Override
    public void handleApp(String packageName) {
        if (packageName == null) {
            return;
        }
        // A single package goes through the same batch path as a set of one.
        HashSet<String> packageNames = new HashSet<>();
        packageNames.add(packageName);
        backupApks(packageNames);
    }

    private void backupApks(HashSet<String> packageNames) {
        IAppManagerView view = this.view;
        if (view == null) {
            return;
        }
        ApkBackupTask task = new ApkBackupTask();
        task.context = view.getContext().getApplicationContext();
        task.packageNames = packageNames;
        // Each callback reads the current view when it fires, so progress reported after a drop is
        // silently ignored.
        task.setListener(new ApkBackupTask.Callback2() {
            @Override
            public void onBackupStart(int total, String taskId) {
                IAppManagerView v = AppManagerPresenter.this.view;
                if (v != null) {
                    v.showBackupProgress(total, taskId);
                }
            }

            @Override
            public void onBackupProgress(int current, int total) {
                IAppManagerView v = AppManagerPresenter.this.view;
                if (v != null) {
                    v.updateBackupProgress(current, total);
                }
            }

            @Override
            public void onBackupComplete(int successCount, int total, boolean success) {
                IAppManagerView v = AppManagerPresenter.this.view;
                if (v != null) {
                    v.showBackupResult(successCount, total, success);
                }
            }
        });
        this.backupTask = task;
        // THREAD_POOL_EXECUTOR lets backups run in parallel; starting a second backup does not
        // wait for the first, and only the newer one is remembered.
        task.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /** Shares the app's store page. */
    @Override
    public void processPackage(String packageName) {
        IAppManagerView view = this.view;
        if (view == null || packageName == null) {
            return;
        }
        // The package name is put straight into the Play Store details URL; for example,
        // com.example becomes ...details?id=com.example.
        view.shareApp("https://play.google.com/store/apps/details?id=" + packageName);
    }

    @Override
    public void onDropView() {
        ApkBackupTask task = this.backupTask;
        if (task != null) {
            // Removing the listener stops results reaching the screen, but it does not cancel the
            // task.
            task.setListener(null);
            this.backupTask = null;
        }
    }

    /**
     * Computes the installed size (code + data + cache) of each app into AppSizeCache; needs usage
     * access (StorageStatsManager), without it the sizes stay unknown.
     */
    public static final class CacheSizeTask implements Runnable {
        /** Implemented by the shared callback dispatcher; the task reports through the view. */
        public interface CacheSizeCallback {
        }

        private final Context context;
        private final List<SortableTitle> apps;

        public CacheSizeTask(Context context, List<SortableTitle> apps) {
            this.context = context;
            this.apps = apps;
        }

        @Override
        public void run() {
            // StorageStatsManager exists only from API 26; on older systems every size stays
            // unknown.
            if (Build.VERSION.SDK_INT < 26) {
                return;
            }
            StorageStatsManager ssm = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
            if (ssm == null) {
                return;
            }
            AppSizeCache cache = AppSizeCache.getInstance();
            for (SortableTitle app : apps) {
                try {
                    // UUID_DEFAULT asks about primary internal storage only, for the current user.
                    StorageStats stats = ssm.queryStatsForPackage(StorageManager.UUID_DEFAULT, app.packageName, Process.myUserHandle());
                    cache.putSize(app.packageName, stats.getAppBytes() + stats.getDataBytes() + stats.getCacheBytes());
                } catch (SecurityException e) {
                    LOG.e("No usage access to query app sizes", e);
                    // Without usage access every query would fail the same way, so the loop stops
                    // at the first one.
                    return;
                } catch (Exception e) {
                    // Other failures, such as a package that is gone, skip only that app.
                    LOG.e("Failed to query the size of " + app.packageName, e);
                }
            }
        }
    }
}
