package notification;

import android.content.Context;

import duplicatefiles.DuplicateFileGroup;
import duplicatefiles.ScanResult2;

import mvpview.BaseView;

import java.util.List;

/**
 * View side of the duplicate-files screen; it also exposes its Context to callers.
 */
public interface DuplicateFilesMainView extends BaseView {
	void showState(ScanResult2 status);
	void showProgress(int progress, long scannedSize);
	void showLoading();
	void showItems(List<DuplicateFileGroup> groups);
	Context getContext();
}
