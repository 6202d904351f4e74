/*
 * TrafficListener that moves each speed sample onto the presenter's mainHandler and passes it to
 * the home view's setSelectedAppList.
 */
package home;

import app.network.traffic.TrafficListener;
import app.ui.contract.AppLockView;
import ora.clean.ui.presenter.HomePresenter;
import util2.TrafficSpeed;

/**
 * Hands each network speed sample (taken on the monitor's thread) to the home tab on the main
 * thread.
 */
public final class HomeTrafficListener implements TrafficListener {
    public final HomePresenter presenter;

    public HomeTrafficListener(HomePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onTrafficUpdated(TrafficSpeed trafficSpeed) {
        presenter.mainHandler.post(() -> {
            // The view is read on the main thread when the task runs, so a view detached after the
            // post is skipped.
            AppLockView view = presenter.view;
            if (view != null) {
                view.setSelectedAppList(trafficSpeed);
            }
        });
    }
}
