package notification;

import mvp.Presenter;

import java.util.HashSet;

public interface DuplicateFilesMainPresenter extends Presenter {
	/**
	 * Takes a raw HashSet, so the element type is not checked.
	 */
	void setSelectedPackages(HashSet selectedItems);

	void refresh();
}
