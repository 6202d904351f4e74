/*
 * Callbacks a view implements to display a file list and react when a scan starts or files are
 * deleted.
 */
package elvifen.ui;

import android.content.Context;

import mvpview.BaseView;

import java.util.List;

import ora.lib.elvifen.model.FileInfo;

public interface ElviFenListView extends BaseView {

    void showFiles(List<FileInfo> files);

    void onScanStarted();

    void onFilesDeleted();

    Context getContext();
}
