/*
 * Takes the BSSID of the current connection and finds the scan result with that BSSID. It then
 * looks for WPA, RSN, SAE or OWE in that result's capabilities text. If none is present, the check
 * gives code 2 with the not-encrypted text, and otherwise code 0. show passes the result to the
 * view's auth state callback.
 */
package checkers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import app.wifi.whitelist.ResultInfo;

import clean.master.antivirus.battery.ora.R;

import contract.IWifiSecurityMainView;

import java.util.List;

import ora.lib.wifisecurity.ui.presenter.WifiSecurityMainPresenter;

/**
 * Check 2, authentication: the connected access point must use WPA, WPA2, WPA3 or OWE. An open network
 * or one on WEP lets others on it read the traffic. The capabilities come from the scan entry of
 * the connected BSSID; when no such entry is found the network is not judged as risky.
 */
public final class SecondSecurityCheck extends WifiSecurityCheck {

    public SecondSecurityCheck(WifiSecurityMainPresenter presenter) {
        super(presenter, 2);
    }

    /**
     * Scan results can be refused at run time; the SecurityException is caught below, and a
     * refusal ends in a pass.
     */
    @SuppressLint("MissingPermission")
    @Override
    public final ResultInfo check(Context context) {
        String capabilities = null;
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            String bssid = wifiInfo == null ? null : wifiInfo.getBSSID();
            List<ScanResult> scanResults;
            try {
                scanResults = wifiManager.getScanResults();
            } catch (SecurityException e) {
                // An unreadable scan list leaves capabilities null, which counts as safe.
                scanResults = null;
            }
            if (bssid != null && scanResults != null) {
                for (ScanResult scanResult : scanResults) {
                    // The comparison ignores case, so upper-case and lower-case hex forms of the
                    // same BSSID match; the first match wins.
                    if (bssid.equalsIgnoreCase(scanResult.BSSID)) {
                        capabilities = scanResult.capabilities;
                        break;
                    }
                }
            }
        }
        // These are plain substring tests: "[WPA2-PSK-CCMP][ESS]" passes, while "[ESS]" alone or
        // "[WEP][ESS]" gives code 2.
        boolean safe = capabilities == null
                || capabilities.contains("WPA") || capabilities.contains("RSN") || capabilities.contains("SAE")
                || capabilities.contains("OWE");
        return safe ? new ResultInfo(0, "") : new ResultInfo(2, context.getString(R.string.text_wifi_risk_not_encrypted));
    }

    @Override
    public final void show(IWifiSecurityMainView view, ResultInfo info) {
        view.onAuthStateChecked(info);
    }
}
