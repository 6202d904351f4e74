/*
 * Declares the operations the Wi-Fi white list screen calls on its presenter: loading the list,
 * loading the scanned networks that can be added, adding one, and handling a tap on a listed
 * network.
 */
package contract;

import app.wifi.whitelist.WifiScanInfo;

import presenter.DeveloperPresenter;

/**
 * What the Wi-Fi white list screen asks of its presenter.
 */
public interface WhiteListPresenterContract extends DeveloperPresenter {
    void loadWhiteList();

    void loadAlternativeWifis();

    void addToWhiteList(WifiScanInfo wifiInfo);

    void onWhiteListItemClick(WifiScanInfo wifiInfo);
}
