/*
 * Extends DeveloperPresenter with calls to start and stop a scan.
 */
package app.presenter;

import presenter.DeveloperPresenter;

public interface ScanControlView extends DeveloperPresenter {
    void startScan();

    void stopScan();
}
