/*
 * The presenter calls these to report results back to the screen; getContext gives it a context
 * for the work behind them. The unknown-sources and all-files-access calls send the user to system
 * settings screens.
 */
package contract;

import android.content.Context;

import java.util.List;

import model.ExpandableGroup;

import mvpview.BaseView;

import ora.lib.appmanager.model.BackupApk;

/**
 * The backup manager screen as its presenter sees it: storage access, the two groups of backed-up
 * APKs (installed / not installed), delete results and the unknown-sources setting.
 */
public interface AppBackupPresenterView extends BaseView {
    Context getContext();

    void onStoragePermissionResult(boolean hasPermission);

    void requestAllFilesAccess();

    void openUnknownSourcesSettings();

    /**
     * Each ExpandableGroup holds one group's BackupApk entries.
     */
    void showBackupApks(List<ExpandableGroup<BackupApk>> expandableGroupList);

    void showDeleteResult(boolean ok);
}
