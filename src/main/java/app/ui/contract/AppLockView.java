package app.ui.contract;

import mvpview.BaseView;
import util2.TrafficSpeed;

/**
 * The home tab, as its presenter sees it: storage usage, network speed and battery state.
 */
public interface AppLockView extends BaseView {
    /** Battery level in percent. */
    void setProgress(float progress);

    /** Storage: first is the total size, second the free size. */
    void setAppList(TrafficSpeed speed);

    /** Network speed: the two transfer rates in bytes per second; the larger one is shown. */
    void setSelectedAppList(TrafficSpeed speed);

    /** Whether the battery is charging. */
    void setLoading(boolean isLoading);
}
