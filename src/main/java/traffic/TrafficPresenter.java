/*
 * Declares the presenter calls the network traffic screen uses to start and stop a scan.
 */
package traffic;

import presenter.DeveloperPresenter;

/**
 * The network traffic screen's presenter: scans the traffic of one time range.
 */
public interface TrafficPresenter extends DeveloperPresenter {
    /** Range 0 is this month, 1 the last 30 days, 2 the last 24 hours. */
    void startScan(int mode, long intervalMs);

    /**
     * Stops a running scan.
     */
    void cancelScan();
}
