package app.taskresult.view;

import java.util.HashMap;

import presenter.DeveloperPresenter;

/**
 * <p>This file defines the contract between the view and presenter pieces.</p>
 */
public interface ScanProgressView extends DeveloperPresenter {
    /**
     * The map is raw and untyped, so the caller and view must agree on its key and value types.
     */
    void showSettings(HashMap exitTimeMaps);

    /**
     * <p>Hide the loading area</p>
     */
    void hideLoading();

    /**
     * <p>Show the loading area</p>
     */
    void showLoading();

    /**
     * Shows the counts and sizes produced by a finished scan.
     */
    void showResult(int regularCount, long cacheSize, String apkScanning);
}
