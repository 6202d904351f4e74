/*
 * Callbacks from the white list presenter: first a loading state, then both lists, and then
 * onWifiAdded or onWifiRemoved as a single network joins or leaves the list.
 */
package contract;

import app.wifi.whitelist.WifiScanInfo;

import java.util.List;

import mvpview.BaseView;

/**
 * The Wi-Fi white list screen: the networks on the list, and the scanned networks that can be
 * added to it.
 */
public interface WhiteListViewContract extends BaseView {
    void showLoading();

    void showWhiteList(List<WifiScanInfo> wifis);

    void showAlternativeWifis(List<WifiScanInfo> list);

    void onWifiAdded(WifiScanInfo wifiInfo);

    void onWifiRemoved(WifiScanInfo wifiInfo);
}
