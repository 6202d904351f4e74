/*
 * View contract fed by a duplicate scan: state, progress with scanned size, a loading signal and
 * grouped results, plus a Context.
 */
package notification;

import android.content.Context;

import duplicatemodel.DuplicateFileGroup;
import duplicatemodel.ScanResult;

import mvpview.BaseView;

import java.util.List;

public interface DuplicateFilesMainView extends BaseView {
	void showState(ScanResult status);
	void showProgress(int progress, long scannedSize);
	void showLoading();
	void showItems(List<DuplicateFileGroup> groups);
	Context getContext();
}
