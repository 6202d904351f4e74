/*
 * Finds large, old files in the background and hands them, sorted, to the scan presenter's view.
 * onPreExecute tells the view the scan has started. runInBackground maps sizeLevel and ageLevel to
 * a minimum size and a time span. It then calls ElviFenManager.scanElviFen page by page, with a
 * BigFileCollector filling one list, and onPostExecute sorts and shows that list. The context and
 * both levels must be set before the task runs.
 */
package app.elvifen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.ArrayMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import elvifen.ui.ElviFenListView;

import app.elvifen.manager.ElviFenManager;

import bigfilescan.ScanSettings;

import ora.lib.elvifen.ui.presenter.ScanElviFenPresenter;

import logging.Logger2;

import scanutil.ScanPage;

import task.BackgroundTask;

public final class ScanElviFenTask extends BackgroundTask {
	public static final Logger2 logger = Logger2.forClass(ScanElviFenTask.class);
	@SuppressLint({"StaticFieldLeak"})
	public Context context;
	public int ageLevel;
	public ElviFenManager manager;
	public int sizeLevel;
	public ScanListener listener;

	@Override
	public final void onPostExecute(Object result) {
		List files = (List) result;
		if (listener != null) {
			ScanElviFenPresenter presenter = ((ScanElviFenPresenter.FindElviFenListener) listener).presenter;
			ScanElviFenPresenter.logger.debug("==> onFindElviFenComplete");
			ElviFenListView view = presenter.view;
			if (view != null) {
				// Uses FileInfo's natural ordering and reorders the list in place before it is
				// shown.
				Collections.sort(files);
				view.showFiles(files);
			}
		}
	}

	@Override
	public final void onPreExecute() {
		if (listener != null) {
			ScanElviFenPresenter presenter = ((ScanElviFenPresenter.FindElviFenListener) listener).presenter;
			ScanElviFenPresenter.logger.debug("==> onFindElviFenStart");
			ElviFenListView view = presenter.view;
			if (view != null) {
				// The screen shows its preparing state at start.
				view.onScanStarted();
			}
		}
	}

	@Override
	public final Object runInBackground(Object[] params) {
		ArrayList files = new ArrayList();
		ArrayMap sizeSettings = ScanSettings.sizeOptions;
		// size level to minimum file size in bytes
		int size = sizeLevel;
		long minSize;
		// Levels 0 to 4 give 10, 50, 100, 500 and 1024 MiB; for example, level 2 gives 100 x
		// 1048576 = 104857600 bytes, and any other level gives 0.
		if (size != 0) {
			if (size != 1) {
				if (size != 2) {
					if (size != 3) {
						if (size != 4) {
							minSize = 0;
						} else {
							minSize = 1073741824;
						}
					} else {
						minSize = 524288000;
					}
				} else {
					minSize = 104857600;
				}
			} else {
				minSize = 52428800;
			}
		} else {
			minSize = 10485760;
		}
		// age level to time span in milliseconds, -1 for an unknown level
		int age = ageLevel;
		long minLastModifiedTimeInMillis;
		// Level 1 gives 604800000 ms, which is 7 x 86400000, one week; levels 2 to 5 give 3, 12,
		// 24 and 52 weeks, and level 0 gives 0.
		if (age != 0) {
			if (age != 1) {
				if (age != 2) {
					if (age != 3) {
						if (age != 4) {
							if (age != 5) {
								minLastModifiedTimeInMillis = -1;
							} else {
								minLastModifiedTimeInMillis = 31449600000L;
							}
						} else {
							minLastModifiedTimeInMillis = 14515200000L;
						}
					} else {
						minLastModifiedTimeInMillis = 7257600000L;
					}
				} else {
					minLastModifiedTimeInMillis = 1814400000;
				}
			} else {
				minLastModifiedTimeInMillis = 604800000;
			}
		} else {
			minLastModifiedTimeInMillis = 0;
		}
		BigFileCollector collector = new BigFileCollector(files);
		Context context = this.context;
		// scan page by page until no more results are left
		ScanPage resultChain = ElviFenManager.scanElviFen(context.getApplicationContext(), minSize, minLastModifiedTimeInMillis, 0,
				collector);
		while (resultChain.hasMore) {
			resultChain = ElviFenManager.scanElviFen(context, minSize, minLastModifiedTimeInMillis, resultChain.nextOffset, collector);
		}
		return files;
	}

	public interface ScanListener {
	}
}
