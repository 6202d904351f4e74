/*
 * Callbacks from the settings presenter: first a loading state, then the list of apps to show.
 */
package contract;

import java.util.List;

import app.NotificationApp;

import mvpview.BaseView;

/**
 * The notification-clean settings screen as its presenter drives it: loading, then the apps with
 * their intercept setting.
 */
public interface SettingView extends BaseView {
    void showLoading();

    void showAppList(List<NotificationApp> list);
}
