/*
 * Prepares a network speed test screen by tracking Wi-Fi status, checking location permissions and
 * starting the test. onTakeView creates the permission helper and fetches the shared
 * NetworkSpeedTester, startScan records the current Wi-Fi state and registers a receiver that
 * keeps it current, and onDropView unregisters both. Wi-Fi state is kept as 1 (Wi-Fi off), 2 (on
 * but not connected) or 3 (connected to Wi-Fi), and updateWifiState turns each change into one
 * view call. showFinish gives the tester a callback that fills the view with placeholders on start
 * and with the result's ip and loc when it finishes.
 */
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

import app.selmemex.view.ScanView2;
import app.selmemex.view.AddGameView;

import clean.master.antivirus.battery.ora.R;

import testresult.TestResult;

import mvp.BasePresenter;

import mvpview.BaseView;

import runtime.permission.guide.RuntimePermissionHelper;

import app.speedtest.NetworkSpeedTester;
import app.speedtest.SpeedTestCallback;

import com.velvotra.core.AdsManager;

public class PrepareNetworkSpeedTestPresenter extends BasePresenter implements ScanView2 {
    public WifiStateReceiver wifiStateReceiver;
    /**
     * Holds 0 until the first update; updateWifiState compares against it to skip repeats.
     */
    public int wifiState;
    public RuntimePermissionHelper permissionHelper;
    public NetworkSpeedTester speedTestManager;

    @Override
    public final void startScan() {
        final AddGameView view = (AddGameView) this.view;
        if (view == null) {
            return;
        }

        Context context = view.getContext();
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi switched on while the active network is something else, or there is none, counts
        // as state 2.
        if (wifiManager.isWifiEnabled()) {
            ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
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
        // Registered on the view's context, so onDropView unregisters it from that context while
        // the view is still attached.
        wifiStateReceiver = new WifiStateReceiver();
        context.registerReceiver(wifiStateReceiver, filter);
    }

    @Override
    public final void onDropView() {
        AddGameView view = (AddGameView) this.view;
        if (view == null) {
            return;
        }

        // The permission helper is released before the Wi-Fi receiver is checked.
        permissionHelper.unregisterReceiver();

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
    public final void onTakeView(BaseView mvpView) {
        AddGameView view = (AddGameView) mvpView;
        permissionHelper = new RuntimePermissionHelper(view.getContext(), R.string.title_speed_test);
        permissionHelper.registerReceiver();

        // Double-checked creation under the class lock yields a single shared NetworkSpeedTester
        // even if two views attach at once.
        if (NetworkSpeedTester.instance == null) {
            synchronized (NetworkSpeedTester.class) {
                if (NetworkSpeedTester.instance == null) {
                    NetworkSpeedTester.instance = new NetworkSpeedTester();
                }
            }
        }
        speedTestManager = NetworkSpeedTester.instance;
    }

    /**
     * Both action checks run on every intent, and each broadcast type moves the state only through
     * its own branch.
     */
    public final class WifiStateReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            PrepareNetworkSpeedTestPresenter presenter = PrepareNetworkSpeedTestPresenter.this;
            final AddGameView view = (AddGameView) presenter.view;
            if (view == null) {
                return;
            }

            if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                // A disconnect only lowers state 3 to 2, so a disconnect while Wi-Fi is off leaves
                // state 1 in place.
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
                // Enabling Wi-Fi raises only state 1 to 2, so an enable broadcast never lowers a
                // live connection from 3.
                if (wifiStateExtra == WifiManager.WIFI_STATE_DISABLED) {
                    presenter.updateWifiState(1);
                } else if (wifiStateExtra == WifiManager.WIFI_STATE_ENABLED && presenter.wifiState == 1) {
                    presenter.updateWifiState(2);
                }
            }
        }
    }

    /**
     * Repeats are ignored, and wifiState changes only after the view has been told, so with no
     * view attached nothing is recorded and the next call dispatches again. Zero throws
     * NullPointerException.
     */
    public final void updateWifiState(@NonNull int newState) {
        final AddGameView view = (AddGameView) this.view;
        if (view == null) {
            return;
        }

        if (newState == wifiState) {
            return;
        }

        if (newState == 0) {
            throw null;
        }

        switch (newState) {
            case 3:
                WifiManager wifiManager = (WifiManager) view.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo connectionInfo = wifiManager.getConnectionInfo();
                // SSIDs come back wrapped in double quotes; stripping them turns "Office" into
                // Office, and without connection info the name is empty.
                String wifiName = connectionInfo != null ? connectionInfo.getSSID().replace("\"", "") : "";
                view.showAddError(wifiName);
                break;
            case 1:
                view.showAddLoading();
                break;
            case 2:
                view.refreshList();
                break;
            default:
                break;
        }
        wifiState = newState;
    }

    @Override
    public final void onScanComplete() {
        AddGameView view = (AddGameView) this.view;
        if (view == null) {
            return;
        }

        // Both location permissions must be held before the test is enabled; otherwise the
        // permission request screen is started.
        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

        if (permissionHelper.hasAllPermissions(permissions)) {
            view.setAddEnabled(true);
        } else {
            permissionHelper.startRequestActivity(permissions, new o_2(this, 25), true);
            AdsManager.enableBackToFrontAppOpen();
        }
    }

    @Override
    public final void showFinish() {
        final AddGameView view = (AddGameView) this.view;
        if (view == null) {
            return;
        }

        // Each callback looks up the presenter's current view, so results that arrive after the
        // view is dropped are ignored.
        SpeedTestCallback callback = new SpeedTestCallback() {
            @Override
            public final void onResult(TestResult networkInfoPair) {
                AddGameView currentView = (AddGameView) PrepareNetworkSpeedTestPresenter.this.view;
                if (currentView == null) {
                    return;
                }

                currentView.showAppAdded(networkInfoPair.ip);
                currentView.showAddResult(networkInfoPair.loc, true);
            }

            @Override
            public final void onStart() {
                AddGameView currentView = (AddGameView) PrepareNetworkSpeedTestPresenter.this.view;
                if (currentView == null) {
                    return;
                }

                // Until a result arrives, both the ip and location fields show the unknown text.
                currentView.showAppAdded(view.getContext().getString(R.string.text_unknown));
                currentView.showAddResult(view.getContext().getString(R.string.text_unknown), false);
            }
        };
        // The listener is set before startTest so callbacks from the test reach this presenter.
        NetworkSpeedTester manager = speedTestManager;
        manager.listener = callback;
        manager.startTest();
    }
}
