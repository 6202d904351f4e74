/*
 * Declares the operations the Wi-Fi security screen calls on its presenter: loading the Wi-Fi
 * state, reporting a granted location permission, checking the connection, starting the scan and
 * stopping monitoring.
 */
package contract;

import presenter.DeveloperPresenter;

/**
 * What the Wi-Fi security screen asks of its presenter: the location permission first, then GPS,
 * then the Wi-Fi state, then the scan.
 */
public interface IWifiSecurityMainPresenter extends DeveloperPresenter {
    void loadWifiState();

    void onLocationGranted();

    void checkWifiConnection();

    void startScan();

    void stopMonitoring();
}
