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
     * Deletes one alert: its list position, its id and its photo path.
     */
    void deleteAlert(int position, long alertId, String photoPath);
}
