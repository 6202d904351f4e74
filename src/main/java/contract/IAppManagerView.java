/*
 * Backup progress is reported in three steps: showBackupProgress with the total and a task id,
 * then updates, then a result. Each of the later calls counts successes against that same total.
 */
package contract;

import android.content.Context;

import java.util.List;

import app.index.SortableTitle;

import mvpview.BaseView;

/**
 * The app manager screen as its presenter sees it: the installed-app list, the size and last-used
 * refreshes, sharing, uninstalling and the APK backup progress.
 */
public interface IAppManagerView extends BaseView {
    Context getContext();

    /** True until the presenter has delivered the first app list. */
    boolean isLoading();

    void showApps(List<SortableTitle> list);

    void notifyLoadAppSizeCompleted();

    void showLoadAppLastUsedTimeCompleted();

    void shareApp(String text);

    void uninstallApp(String packageName);

    void showBackupProgress(int totalCount, String taskId);

    void updateBackupProgress(int successCount, int totalCount);

    /**
     * success states the outcome of the whole backup run alongside the counts.
     */
    void showBackupResult(int successCount, int totalCount, boolean success);
}
