/*
 * Presenter contract for starting a duplicate-file scan and deleting a chosen set of files.
 */
package notification;

import presenter.DeveloperPresenter;

import java.util.HashSet;

public interface DuplicateFilesMainPresenter extends DeveloperPresenter {
	void deleteSelectedFiles(HashSet selectedItems);

	void startFindDuplicateFiles();
}
