package checkers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;

import app.wifi.whitelist.ResultInfo;

import clean.master.antivirus.battery.ora.R;

import contract.IWifiSecurityMainView;

import java.util.List;

import model.CheckResult;

import ora.lib.wifisecurity.ui.presenter.WifiSecurityMainPresenter;

/**
 * Check 2, authentication: the connected access point must use WPA, WPA2, WPA3 or OWE. An open network
 * or one on WEP lets others on it read the traffic. The capabilities come from the scan entry of
 * the connected BSSID; when no such entry is found the network is not judged as risky.
 */
public final class SecondSecurityCheck implements WifiSecurityMainPresenter.ResultListener {
    public final WifiSecurityMainPresenter presenter;

    public SecondSecurityCheck(WifiSecurityMainPresenter presenter) {
        this.presenter = presenter;
    }

    @SuppressLint("MissingPermission")
    @Override
    public final void deliverResult(@NonNull Consumer<CheckResult> consumer) {
        IWifiSecurityMainView view = (IWifiSecurityMainView) presenter.view;
        if (view == null) {
            consumer.accept(new CheckResult(2, 0));
            return;
        }
        Context context = view.getContext();
        String capabilities = null;
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            String bssid = wifiInfo == null ? null : wifiInfo.getBSSID();
            List<ScanResult> scanResults;
            try {
                scanResults = wifiManager.getScanResults();
            } catch (SecurityException e) {
                scanResults = null;
            }
            if (bssid != null && scanResults != null) {
                for (ScanResult scanResult : scanResults) {
                    if (bssid.equalsIgnoreCase(scanResult.BSSID)) {
                        capabilities = scanResult.capabilities;
                        break;
                    }
                }
            }
        }
        boolean safe = capabilities == null
                || capabilities.contains("WPA") || capabilities.contains("RSN") || capabilities.contains("SAE")
                || capabilities.contains("OWE");
        final ResultInfo info = safe ? new ResultInfo(0, "") : new ResultInfo(2, context.getString(R.string.text_wifi_risk_not_encrypted));
        presenter.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                IWifiSecurityMainView v = (IWifiSecurityMainView) presenter.view;
                if (v != null) {
                    v.onAuthStateChecked(info);
                }
            }
        });
        consumer.accept(new CheckResult(2, info.code));
    }
}
