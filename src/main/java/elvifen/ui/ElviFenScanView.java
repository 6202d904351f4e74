package elvifen.ui;

import presenter.DeveloperPresenter;

import java.util.HashSet;

public interface ElviFenScanView extends DeveloperPresenter {

    /**
     * Starts a scan for the files that pass the size and time filters.
     */
    void applyFilter(int sizeFilter, int timeFilter);

    void deleteFiles(HashSet selectedFiles);
}
