package elvifen.ui;

import presenter.DeveloperPresenter;

import java.util.HashSet;

public interface ElviFenScanView extends DeveloperPresenter {

    /**
     * Counts reported so far while scanning.
     */
    void onScanProgress(int filesFoundCount, int totalSize);

    void onItemsUpdated(HashSet scannedPaths);
}
