/*
 * Looks up the link properties of the active network and reports code 4 with the SSL strip text
 * when they carry an HTTP proxy, and code 0 otherwise. show passes the result to the view's SSL
 * strip callback.
 */
package checkers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;

import app.wifi.whitelist.ResultInfo;

import clean.master.antivirus.battery.ora.R;

import contract.IWifiSecurityMainView;

import ora.lib.wifisecurity.ui.presenter.WifiSecurityMainPresenter;

/**
 * Check 4, SSL stripping: web traffic on this Wi-Fi must not be routed through an HTTP proxy the
 * network hands out, which could downgrade secure pages to plain ones.
 */
public final class FourthSecurityCheck extends WifiSecurityCheck {

    public FourthSecurityCheck(WifiSecurityMainPresenter presenter) {
        super(presenter, 4);
    }

    @Override
    public final ResultInfo check(Context context) {
        // Starts false, so, unlike check 1, a missing service, network or link properties lets the
        // check pass.
        boolean proxied = false;
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            Network network = cm.getActiveNetwork();
            LinkProperties linkProperties = network == null ? null : cm.getLinkProperties(network);
            proxied = linkProperties != null && linkProperties.getHttpProxy() != null;
        }
        return proxied ? new ResultInfo(4, context.getString(R.string.text_wifi_risk_ssl_strip)) : new ResultInfo(0, "");
    }

    @Override
    public final void show(IWifiSecurityMainView view, ResultInfo info) {
        view.onSslStripChecked(info);
    }
}
