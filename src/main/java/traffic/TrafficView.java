/*
 * Declares what the traffic presenter calls on its screen: a scan starts, and a scan finishes with
 * its data.
 */
package traffic;

import androidx.core.util.Pair;

import java.util.List;

import mvpview.BaseView;

import un.TrafficSummary;
import un.UidTraffic;

/**
 * The network traffic screen as its presenter drives it.
 */
public interface TrafficView extends BaseView {
    void showScanStart();

    /** The traffic per time bucket and the per-app summary of a finished scan. */
    void showScanComplete(Pair<List<UidTraffic>, TrafficSummary> result);
}
