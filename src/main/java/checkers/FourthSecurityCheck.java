package checkers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;

import app.wifi.whitelist.ResultInfo;

import clean.master.antivirus.battery.ora.R;

import contract.IWifiSecurityMainView;

import model.CheckResult;

import ora.lib.wifisecurity.ui.presenter.WifiSecurityMainPresenter;

/**
 * Check 4, SSL stripping: web traffic on this Wi-Fi must not be routed through an HTTP proxy the
 * network hands out, which could downgrade secure pages to plain ones.
 */
public final class FourthSecurityCheck implements WifiSecurityMainPresenter.ResultListener {
    public final WifiSecurityMainPresenter presenter;

    public FourthSecurityCheck(WifiSecurityMainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void deliverResult(@NonNull Consumer<CheckResult> consumer) {
        IWifiSecurityMainView view = (IWifiSecurityMainView) presenter.view;
        if (view == null) {
            consumer.accept(new CheckResult(4, 0));
            return;
        }
        Context context = view.getContext();
        boolean proxied = false;
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            Network network = cm.getActiveNetwork();
            LinkProperties linkProperties = network == null ? null : cm.getLinkProperties(network);
            proxied = linkProperties != null && linkProperties.getHttpProxy() != null;
        }
        final ResultInfo info = proxied ? new ResultInfo(4, context.getString(R.string.text_wifi_risk_ssl_strip)) : new ResultInfo(0, "");
        presenter.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                IWifiSecurityMainView v = (IWifiSecurityMainView) presenter.view;
                if (v != null) {
                    v.onSslStripChecked(info);
                }
            }
        });
        consumer.accept(new CheckResult(4, info.code));
    }
}
