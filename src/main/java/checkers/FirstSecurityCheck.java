package checkers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;

import app.wifi.whitelist.ResultInfo;

import clean.master.antivirus.battery.ora.R;

import contract.IWifiSecurityMainView;

import model.CheckResult;

import ora.lib.wifisecurity.ui.presenter.WifiSecurityMainPresenter;

/**
 * Check 1, network access: the connected Wi-Fi must be one the system validated as reaching the
 * internet, and not a captive portal that intercepts traffic until the user signs in.
 */
public final class FirstSecurityCheck implements WifiSecurityMainPresenter.ResultListener {
    public final WifiSecurityMainPresenter presenter;

    public FirstSecurityCheck(WifiSecurityMainPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void deliverResult(@NonNull Consumer<CheckResult> consumer) {
        IWifiSecurityMainView view = (IWifiSecurityMainView) presenter.view;
        if (view == null) {
            consumer.accept(new CheckResult(1, 0));
            return;
        }
        Context context = view.getContext();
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
        final ResultInfo info = safe ? new ResultInfo(0, "") : new ResultInfo(1, context.getString(R.string.text_wifi_risk_no_internet_access));
        presenter.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                IWifiSecurityMainView v = (IWifiSecurityMainView) presenter.view;
                if (v != null) {
                    v.onNetAccessChecked(info);
                }
            }
        });
        consumer.accept(new CheckResult(1, info.code));
    }
}
