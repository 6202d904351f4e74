/*
 * Callbacks the presenter uses to report each step to the Wi-Fi security screen: location
 * permission and availability, whether Wi-Fi is available and connected, the network name, and
 * then one result for each check.
 */
package contract;

import app.wifi.whitelist.ResultInfo;

import java.util.Vector;

import mvpview.BaseView;

/**
 * The Wi-Fi security screen as its presenter and the four security checks drive it. A ResultInfo
 * with code 0 is a passed check; otherwise its message tells the risk.
 */
public interface IWifiSecurityMainView extends BaseView {
    void onLocationChecked(boolean locationEnable);

    void showLocationUnavailable();

    void hideLocationUnavailable();

    void showWifiNotAvailable();

    void showWifiNotConnected();

    void showWifiName(String wifiName);

    void onRiskyWifiSwitched();

    void onScanStarted();

    void onNetAccessChecked(ResultInfo resultInfo);

    void onAuthStateChecked(ResultInfo resultInfo);

    void onDisplayCheckedFromPermission(ResultInfo resultInfo);

    void onSslStripChecked(ResultInfo resultInfo);

    /**
     * Delivers all the check results together, and each element keeps the same rule that code 0
     * means the check passed.
     */
    void onScanResult(Vector<ResultInfo> wifiInfoList);
}
