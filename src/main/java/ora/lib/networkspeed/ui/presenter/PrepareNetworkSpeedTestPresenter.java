package ora.lib.networkspeed.ui.presenter;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import androidx.annotation.NonNull;
import androidx.media3.exoplayer.trackselection.o_2;

import contract.NetworkSpeedTestPresenter;
import contract.NetworkSpeedTestView;

import clean.master.antivirus.battery.ora.R;

import model.NetworkInfoPair;

import mvp.BasePresenter;

import mvpview.MvpView;

import permission.PermissionHelper;

import speedtest.NetworkInfoCallback;
import speedtest.SpeedTestManager;

/**
 * Tracks Wi-Fi status in wifiState: 1 means Wi-Fi is off, 2 means on but not connected, 3 means
 * connected. 0 is only the initial field value.
 */
public class PrepareNetworkSpeedTestPresenter extends BasePresenter implements NetworkSpeedTestPresenter {
    public WifiStateReceiver wifiStateReceiver;
    public int wifiState;
    public PermissionHelper permissionHelper;
    public SpeedTestManager speedTestManager;

    @Override
    public final void startWifiMonitoring() {
        final NetworkSpeedTestView view = (NetworkSpeedTestView) this.attachedView;
        if (view == null) {
            return;
        }

        Context context = view.getContext();
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // The current state is pushed before registering, so the view is correct even if no
        // broadcast arrives.
        if (wifiManager.isWifiEnabled()) {
            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
            // Wi-Fi on with no active network, or with a non-Wi-Fi one, counts as not connected.
            if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                updateWifiState(3);
            } else {
                updateWifiState(2);
            }
        } else {
            updateWifiState(1);
        }

        // Register Broadcast Receiver
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        wifiStateReceiver = new WifiStateReceiver();
        // Registered on the view's context; stopWifiMonitoring has to unregister it through the
        // context of the same view.
        context.registerReceiver(wifiStateReceiver, filter);
    }

    @Override
    public final void stopWifiMonitoring() {
        NetworkSpeedTestView view = (NetworkSpeedTestView) this.attachedView;
        if (view == null) {
            return;
        }

        // Released before unregistering. A null context returns early and leaves the receiver
        // field set.
        permissionHelper.release();

        if (wifiStateReceiver != null) {
            Context context = view.getContext();
            if (context == null) {
                return;
            }

            context.unregisterReceiver(wifiStateReceiver);
            wifiStateReceiver = null;
        }
    }

    @Override
    public final void attachView(MvpView mvpView) {
        NetworkSpeedTestView view = (NetworkSpeedTestView) mvpView;
        permissionHelper = new PermissionHelper(view.getContext(), R.string.title_speed_test);
        permissionHelper.init();

        // Double-checked creation of the shared SpeedTestManager, so every presenter gets the same
        // instance.
        if (SpeedTestManager.instance == null) {
            synchronized (SpeedTestManager.class) {
                if (SpeedTestManager.instance == null) {
                    SpeedTestManager.instance = new SpeedTestManager();
                }
            }
        }
        speedTestManager = SpeedTestManager.instance;
    }

    public final class WifiStateReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            PrepareNetworkSpeedTestPresenter presenter = PrepareNetworkSpeedTestPresenter.this;
            final NetworkSpeedTestView view = (NetworkSpeedTestView) presenter.attachedView;
            if (view == null) {
                return;
            }

            if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                // A disconnect only drops state 3 to 2, so a disabled state (1) is not
                // overwritten.
                if (info.getState().equals(NetworkInfo.State.DISCONNECTED)) {
                    // Wi-Fi is disconnected
                    if (presenter.wifiState == 3) {
                        presenter.updateWifiState(2);
                    }
                } else if (info.getState().equals(NetworkInfo.State.CONNECTED)) {
                    presenter.updateWifiState(3);
                }
            }
            if (intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
                int wifiStateExtra = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
                        WifiManager.WIFI_STATE_DISABLED);
                if (wifiStateExtra == WifiManager.WIFI_STATE_DISABLED) {
                    presenter.updateWifiState(1);
                } else if (wifiStateExtra == WifiManager.WIFI_STATE_ENABLED && presenter.wifiState == 1) {
                    view.showWifiNotConnected();
                }
            }
        }
    }

    public final void updateWifiState(@NonNull int newState) {
        final NetworkSpeedTestView view = (NetworkSpeedTestView) this.attachedView;
        if (view == null) {
            return;
        }

        // A repeated state causes no view call.
        if (newState == wifiState) {
            return;
        }

        // 0 is not a valid state and throws a NullPointerException.
        if (newState == 0) {
            throw null;
        }

        switch (newState) {
            case 3:
                WifiManager wifiManager = (WifiManager) view.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                // Surrounding quotes are stripped, so "\"HomeNet\"" becomes HomeNet. With no
                // connection info the name is empty.
                String wifiName = connectionInfo != null ? connectionInfo.getSSID().replace("\"", "") : "";
                view.showWifiConnected(wifiName);
                break;
            case 1:
                view.showWifiDisabled();
                break;
            case 2:
                view.showWifiNotConnected();
                break;
            default:
                break;
        }
        // Stored after the view update; values other than 1 to 3 are stored without any view
        // update.
        wifiState = newState;
    }

    @Override
    public final void requestLocationPermission() {
        NetworkSpeedTestView view = (NetworkSpeedTestView) this.attachedView;
        if (view == null) {
            return;
        }

        // If the helper reports these as held, the view gets true without a request.
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

        if (permissionHelper.hasPermissions (permissions)) {
            view.onPermissionResult(true);
        } else {
            permissionHelper.requestPermissions (permissions, new o_2(this, 25), true);
            com.velvotra.core.d_2.b().getClass();
            com.velvotra.core.d_2.f();
        }
    }

    @Override
    public final void loadNetworkInfo() {
        final NetworkSpeedTestView view = (NetworkSpeedTestView) this.attachedView;
        if (view == null) {
            return;
        }

        NetworkInfoCallback callback = new NetworkInfoCallback() {
            @Override
            public final void onResult(NetworkInfoPair networkInfoPair) {
                // The result may arrive after the view has detached, so the current view is read
                // again and nothing is shown if it is gone.
                NetworkSpeedTestView currentView = (NetworkSpeedTestView) PrepareNetworkSpeedTestPresenter.this.attachedView;
                if (currentView == null) {
                    return;
                }

                currentView.showNetworkName((String) networkInfoPair.first);
                currentView.showNetworkIp((String) networkInfoPair.second, true);
            }

            @Override
            public final void onError() {
                NetworkSpeedTestView currentView = (NetworkSpeedTestView) PrepareNetworkSpeedTestPresenter.this.attachedView;
                if (currentView == null) {
                    return;
                }

                // The strings come from the view captured when loading started.
                currentView.showNetworkName(view.getContext().getString(R.string.text_unknown));
                currentView.showNetworkIp(view.getContext().getString(R.string.text_unknown), false);
            }
        };
        SpeedTestManager manager = speedTestManager;
        // The shared manager holds one callback, and a later call replaces this one.
        manager.callback = callback;
        manager.start();
    }
}
