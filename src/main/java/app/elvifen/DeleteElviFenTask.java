/*
 * Deletes a set of files on a background thread, then reports to the scan presenter's view.
 * runInBackground removes each existing regular file with a non-empty path and logs the outcome.
 * onPostExecute then sums the sizes of every file in the set and adds that total to the
 * saved-space record. Finally it tells the view the files were deleted.
 */
package app.elvifen;

import android.text.TextUtils;

import elvifen.ui.ElviFenListView;

import mvp.BasePresenter;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import ora.lib.elvifen.model.FileInfo;
import ora.lib.elvifen.ui.presenter.ScanElviFenPresenter;

import logging.Logger2;

import app.core2.ScanTimeUtil;

import task.BackgroundTask;

public final class DeleteElviFenTask extends BackgroundTask {
	public static final Logger2 logger = Logger2.forClass(DeleteElviFenTask.class);
	public final Set<FileInfo> filesToDelete;
	public DeleteListener listener;

	public DeleteElviFenTask(HashSet set) {
		filesToDelete = set;
	}

	@Override
	public final void onPostExecute(Object result) {

		DeleteListener listener = this.listener;
		if (listener != null) {
			// The listener must be a ScanElviFenPresenter.DeleteFilesListener, or this cast
			// throws.
			BasePresenter presenter = ((ScanElviFenPresenter.DeleteFilesListener) listener).presenter;
			ScanElviFenPresenter.logger.debug("==> onDeleteComplete");
			ElviFenListView view = (ElviFenListView) presenter.view;
			if (view != null) {
				long totalSize = 0;
				for (FileInfo fileInfo : filesToDelete) {
					totalSize += fileInfo.size;
				}
				ScanTimeUtil.addSavedSpace(((ElviFenListView) presenter.view).getContext(), totalSize);
				view.onFilesDeleted();
			}
		}
	}

	@Override
	public final Object runInBackground(Object[] params) {
		Logger2 logger = DeleteElviFenTask.logger;
		Set<FileInfo> files = filesToDelete;
		if (files != null) {
			for (FileInfo fileInfo : files) {
				String formPath = fileInfo.path;
				if (TextUtils.isEmpty(formPath)) {
					continue;
				}
				File file = new File(formPath);
				// Missing paths and directories are skipped, and a failed delete is only logged,
				// so the loop goes on to the remaining files.
				if (file.exists() && file.isFile()) {
					try {
						boolean isDeleted = file.delete();
						logger.debug("File " + file.getName() + " is deleted " + isDeleted);
					} catch (Exception e) {
						logger.error(null, e);
					}
				}
			}
		}
		return null;
	}

	public interface DeleteListener {
	}
}
