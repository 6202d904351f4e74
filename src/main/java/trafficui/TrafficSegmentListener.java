/*
 * Starts a new traffic scan when a segment is picked. It records the index, disables the segment
 * control, shows the progress bar, and asks the presenter to scan.
 */
package trafficui;

import android.view.View;

import ora.lib.networktraffic.ui.activity.NetworkTrafficMainActivity;
import ora.lib.networktraffic.ui.view.SegmentControl;

/**
 * Range switch of the traffic screen: the chosen range (loader type) is scanned again; the switch
 * stays disabled until the result is shown.
 */
public final class TrafficSegmentListener implements SegmentControl.OnSegmentSelectedListener {
    public final NetworkTrafficMainActivity activity;

    public TrafficSegmentListener(NetworkTrafficMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSegmentSelected(int index) {
        // The segment index is used both as sortType and as the scan mode, so segment order must
        // match the presenter's ranges (0, 1, 2).
        activity.sortType = index;
        // Nothing here re-enables the control, so the code that shows the result must do it.
        activity.segmentControl.setClickIsEnabled(false);
        activity.loadingProgressBar.setVisibility(View.VISIBLE);
        activity.presenterProvider.getPresenter().startScan(index, 0L);
    }
}
