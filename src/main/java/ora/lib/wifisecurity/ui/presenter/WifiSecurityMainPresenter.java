/*
 * Runs the Wi-Fi security screen's logic: it tracks whether Wi-Fi is off, on but not connected, or
 * connected, tells the view about changes, and runs four security checks in parallel whose
 * combined outcome is stored per SSID. onTakeView must run first, because it creates the
 * permission helper and fetches the shared WifiSecurityManager that the other methods use.
 * checkWifiConnection reads the current state and then registers a receiver that feeds later
 * changes into updateWifiState. startScan hands each check to the executor and finishes once the
 * last result arrives. pageState, wifiStatus and currentSsid are shared between these paths, and
 * stopMonitoring unregisters both receivers.
 */
package ora.lib.wifisecurity.ui.presenter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;

import clean.master.antivirus.battery.ora.R;

import com.velvotra.core.AdsManager;

import model.CheckResult;
import app.wifi.whitelist.WifiScanInfo;
import contract.IWifiSecurityMainPresenter;
import contract.IWifiSecurityMainView;
import app.wifisecurity2.WifiSecurityManager;
import runtime.permission.guide.RuntimePermissionHelper;
import tasks.IndexedRunnable;
import callbacks.PermissionResultCallback;
import mvp.BasePresenter;
import wifidata.WifiSecurityStore;

import checkers.FirstSecurityCheck;
import checkers.SecondSecurityCheck;
import checkers.ThirdSecurityCheck;
import checkers.FourthSecurityCheck;
import checkers.SecurityCheckTask;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import mvpview.BaseView;

public class WifiSecurityMainPresenter extends BasePresenter implements IWifiSecurityMainPresenter {
    /**
     * Process-wide instance set in onTakeView; the scan consumer reads its securityStore, so a
     * scan needs onTakeView to have run.
     */
    public WifiSecurityManager securityManager;
    public RuntimePermissionHelper permissionHelper;

    // 1 = idle, 2 = checking, 3 = no risk found, 4 = risk found
    public int pageState;
    /**
     * Bare SSID captured while the page is idle; it is saved with the scan record and compared
     * against later connections once a risk is found.
     */
    public String currentSsid;
    /**
     * Non-null only between checkWifiConnection and stopMonitoring, which clears it so a second
     * stop does not unregister again.
     */
    public WifiStateReceiver wifiStateReceiver;
    // 1 = wifi disabled, 2 = wifi enabled but not connected, 3 = connected to wifi
    public int wifiStatus;

    /**
     * Cached pool, so the four check tasks can run on separate threads at the same time.
     */
    public final ExecutorService executor = Executors.newCachedThreadPool();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Each check in startScan is wrapped in a SecurityCheckTask as a ResultListener, together with
     * the shared consumer that collects results.
     */
    public interface ResultListener {
        void deliverResult(@NonNull Consumer<CheckResult> consumer);
    }

    /**
     * Does nothing if the view is detached; a missing LocationManager counts as GPS off, which
     * shows the notice and posts IndexedRunnable index 6 after 100 ms.
     */
    @SuppressLint("MissingPermission")
    @Override
    public final void onLocationGranted() {
        IWifiSecurityMainView view = (IWifiSecurityMainView) this.view;
        if (view == null) {
            return;
        }

        LocationManager lm = (LocationManager) view.getContext().getSystemService(Context.LOCATION_SERVICE);
        boolean gps = lm != null && lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (gps) {
            view.hideLocationUnavailable();
        } else {
            view.showLocationUnavailable();

            mainHandler.postDelayed(new IndexedRunnable(this, 6), 100L);
        }
    }

    @Override
    public final void startScan() {
        IWifiSecurityMainView view = (IWifiSecurityMainView) this.view;
        if (view == null) {
            return;
        }

        // While checking (2), a Wi-Fi connect event neither records a new SSID nor reports a risky
        // switch.
        pageState = 2;

        final List<ResultListener> listeners = Arrays.asList(new ResultListener[]{
                new FirstSecurityCheck(this),
                new SecondSecurityCheck(this),
                new ThirdSecurityCheck(this),
                new FourthSecurityCheck(this)
        });

        // Starts at the number of checks (4); only the accept call that brings it to zero does the
        // finishing work, so that work runs once even though results arrive on different pool
        // threads.
        AtomicInteger remainse = new AtomicInteger(listeners.size());

        final Consumer<CheckResult> consumer = new Consumer<CheckResult>() {
            // Vector is synchronized, so adds from concurrent pool threads are safe to interleave;
            // results keep arrival order, not listener order.
            private final Vector<CheckResult> results = new Vector<>(listeners.size());

            @Override
            public void accept(CheckResult result) {
                results.add(result);

                if (remainse.decrementAndGet() != 0) {
                    return;
                }

                // Posts a copy of the results to the main thread, so later changes to the
                // collecting list do not reach it.
                mainHandler.post(new IndexedRunnable(WifiSecurityMainPresenter.this, 7, new Vector<>(results)));

                boolean succeed = true;
                StringBuilder riskyTypesBuilder = new StringBuilder();
                // Each non-zero status adds its type to the risky-type text, each with a leading
                // comma, e.g. ",1,2". When every check passes it stays empty.
                for (CheckResult r : results) {
                    if (r.status != 0) {
                        succeed = false;
                        riskyTypesBuilder.append(',').append(r.type);
                    }
                }

                // Example: if two results arrive with non-zero status and types 2 and 4, the text
                // is ",2,4" and pageState becomes 4; if all statuses are 0, the text is empty and
                // the state is 3.
                pageState = succeed ? 3 : 4;

                // This runs on the pool thread that delivered the last result; the record holds
                // the SSID, the current time, the risky flag and the risky-type text.
                WifiScanInfo ev = new WifiScanInfo(false, currentSsid, System.currentTimeMillis(),
                        !succeed, riskyTypesBuilder.toString());
                WifiSecurityStore dao = securityManager.securityStore;
                // Keeps one record per SSID: an existing one is updated and the return skips the
                // insert.
                if (dao.exists(ev.ssid)) {
                    dao.update(ev);
                    return;
                }
                dao.insert(ev);
            }
        };

        for (ResultListener listener : listeners) {
            // Every task gets the same consumer, so all four feed one counter and one result list.
            final SecurityCheckTask e = new SecurityCheckTask(0, listener, consumer);

            executor.execute(e);
        }

        // Called right after the tasks are submitted, without waiting for any result.
        view.onScanStarted();
    }

    @Override
    public final void stopMonitoring() {
        IWifiSecurityMainView view = (IWifiSecurityMainView) this.view;
        if (view == null) {
            return;
        }
        permissionHelper.unregisterReceiver();

        if (wifiStateReceiver != null) {
            Context context = view.getContext();
            if (context != null) {
                context.unregisterReceiver(wifiStateReceiver);
                wifiStateReceiver = null;
            }
        }
    }

    @Override
    public final void onTakeView(BaseView mvpView) {
        IWifiSecurityMainView view = (IWifiSecurityMainView) mvpView;
        // Each newly taken view starts the page at idle.
        pageState = 1;

        permissionHelper = new RuntimePermissionHelper(view.getContext(), R.string.title_wifi_security);
        permissionHelper.registerReceiver();

        Context context = view.getContext();
        WifiSecurityManager controller;
        // Created lazily under the class lock, so concurrent callers share one instance; it is
        // built from the application context rather than the view's.
        synchronized (WifiSecurityManager.class) {
            if (WifiSecurityManager.instance == null) {
                WifiSecurityManager.instance = new WifiSecurityManager(context.getApplicationContext());
            }
            controller = WifiSecurityManager.instance;
        }
        this.securityManager = controller;
    }

    /**
     * Acts only when the state changes; wifiStatus starts at 0, so the first call is always
     * applied, while a repeated 3 after 3 is ignored.
     */
    public final void updateWifiState(@NonNull int wifiState) {
        IWifiSecurityMainView view = (IWifiSecurityMainView) this.view;
        if (view == null) {
            return;
        }

        if (wifiState != this.wifiStatus) {
            switch (wifiState) {
                case 1 /* WIFI_DISABLED */:
                    view.showWifiNotAvailable();
                    break;
                case 2 /* NOT_CONNECTED */:
                    // The not-connected message replaces the page only while it is idle, not
                    // during a scan or on a result page.
                    if (this.pageState == 1) {
                        view.showWifiNotConnected();
                    }
                    break;
                case 3 /* CONNECTED */:
                    final Context context = view.getContext();

                    WifiManager wifiManager = (WifiManager) (context.getApplicationContext().getSystemService(Context.WIFI_SERVICE));
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    String ssid = "";
                    if (wifiInfo != null) {
                        // getSSID returns the name in quotes, so "\"Home\"" becomes Home; with no
                        // connection info the SSID stays empty.
                        ssid = wifiInfo.getSSID().replace("\"", "");
                    }
                    // With a risk shown, joining a different SSID tells the view the risky network
                    // was left; when idle, the new name is recorded and shown; states 2 and 3
                    // ignore it.
                    if (pageState == 4) {
                        if (!Objects.equals(ssid, currentSsid)) {
                            view.onRiskyWifiSwitched();
                        }
                    } else if (pageState == 1) {
                        currentSsid = ssid;
                        view.showWifiName(ssid);
                    }
                    break;
                default:
                    break;
            }
            // Saved after the switch, so the next call compares against this state even when the
            // view did nothing.
            this.wifiStatus = wifiState;
        }
    }

    @Override
    public final void loadWifiState() {
        IWifiSecurityMainView view = (IWifiSecurityMainView) this.view;
        if (view == null) {
            return;
        }

        final String[] permissions = new String[]{
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        };

        // Needs both fine and coarse location; if either is missing, the request activity is
        // started with callback index 6.
        if (permissionHelper.hasAllPermissions(permissions)) {
            view.onLocationChecked(true);
        } else {
            permissionHelper.startRequestActivity(permissions, new PermissionResultCallback(this, 6), true);

            AdsManager.enableBackToFrontAppOpen();
        }
    }

    @Override
    public final void checkWifiConnection() {
        IWifiSecurityMainView view = (IWifiSecurityMainView) this.view;
        if (view == null) {
            return;
        }

        final Context context = view.getContext();
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi off gives 1; on with an active Wi-Fi network gives 3; on with any other network or
        // none gives 2.
        if (wifiManager.isWifiEnabled()) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                updateWifiState(3 /* CONNECTED */);
            } else {
                updateWifiState(2 /* NOT_CONNECTED */);
            }
        } else {
            updateWifiState(1 /* WIFI_DISABLED */);
        }

        // Registered after the initial state is set; updateWifiState drops any broadcast that
        // repeats the current state.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);

        wifiStateReceiver = new WifiStateReceiver();
        context.registerReceiver(wifiStateReceiver, intentFilter);
    }

    public final class WifiStateReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            IWifiSecurityMainView view = (IWifiSecurityMainView) WifiSecurityMainPresenter.this.view;
            if (view == null) {
                return;
            }

            // A disconnect lowers the state to 2 only from 3, so it cannot replace the disabled
            // state 1; other network states are ignored.
            if (intent.getAction().equals(WifiManager.NETWORK_STATE_CHANGED_ACTION)) {
                NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (info.getState().equals(NetworkInfo.State.DISCONNECTED)) {
                    if (wifiStatus == 3 /* CONNECTED */) {
                        updateWifiState(2 /* NOT_CONNECTED */);
                    }
                } else if (info.getState().equals(NetworkInfo.State.CONNECTED)) {
                    updateWifiState(3 /* CONNECTED */);
                }
            }

            if (intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
                // A missing extra reads as disabled; enabling shows the not-connected message only
                // when coming from 1 and leaves wifiStatus unchanged, and intermediate states are
                // ignored.
                final int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED);
                switch (wifiState) {
                    case WifiManager.WIFI_STATE_DISABLED:
                        updateWifiState(1 /* WIFI_DISABLED */);
                        break;
                    case WifiManager.WIFI_STATE_ENABLED:
                        if (wifiStatus == 1 /* WIFI_DISABLED */) {
                            view.showWifiNotConnected();
                        }
                        break;
                }
            }
        }
    }
}
