/*
 * Looks up the capabilities of the active network and rates the network safe only when it is
 * Wi-Fi, validated and not a captive portal. A safe network gives code 0 with an empty message,
 * and anything else gives code 1 with the no-internet text. show passes the result to the view's
 * net access callback.
 */
package checkers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import app.wifi.whitelist.ResultInfo;

import clean.master.antivirus.battery.ora.R;

import contract.IWifiSecurityMainView;

import ora.lib.wifisecurity.ui.presenter.WifiSecurityMainPresenter;

/**
 * Check 1, network access: the connected Wi-Fi must be one the system validated as reaching the
 * internet, and not a captive portal that intercepts traffic until the user signs in.
 */
public final class FirstSecurityCheck extends WifiSecurityCheck {

    public FirstSecurityCheck(WifiSecurityMainPresenter presenter) {
        // Check number 1, which becomes the id in the CheckResult.
        super(presenter, 1);
    }

    @Override
    public final ResultInfo check(Context context) {
        // Starts false, so a missing service, no active network or no capabilities all report the
        // risk.
        boolean safe = false;
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            Network network = cm.getActiveNetwork();
            NetworkCapabilities caps = network == null ? null : cm.getNetworkCapabilities(network);
            safe = caps != null
                    && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                    && !caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_CAPTIVE_PORTAL);
        }
        // The risk code 1 matches the check number.
        return safe ? new ResultInfo(0, "") : new ResultInfo(1, context.getString(R.string.text_wifi_risk_no_internet_access));
    }

    @Override
    public final void show(IWifiSecurityMainView view, ResultInfo info) {
        view.onNetAccessChecked(info);
    }
}
