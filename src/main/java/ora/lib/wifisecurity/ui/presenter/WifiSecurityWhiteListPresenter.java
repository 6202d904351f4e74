/*
 * Backs the Wi-Fi white list screen. The loads read either the white-listed networks or the other
 * scanned ones, and the add and remove calls flip one network's flag by SSID. Each call checks for
 * a view, runs its store work on the single worker, then posts back to the main thread and looks
 * the view up again before telling it. The store is set in onTakeView, which must run before any
 * other call; onDestroy drops pending posts and stops the worker.
 */
package ora.lib.wifisecurity.ui.presenter;

import android.os.Handler;
import android.os.Looper;

import app.wifi.whitelist.WifiScanInfo;
import app.wifisecurity2.WifiSecurityManager;

import contract.WhiteListPresenterContract;
import contract.WhiteListViewContract;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import mvp.BasePresenter;


import wifidata.WifiSecurityStore;

/**
 * Loads and changes the Wi-Fi white list. Database work runs on a single worker thread; the
 * results are handed to the screen on the main thread.
 */
public class WifiSecurityWhiteListPresenter extends BasePresenter<WhiteListViewContract> implements WhiteListPresenterContract {
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single thread, so store calls run one at a time in the order they were made.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public WifiSecurityStore store;

    @Override
    public void onTakeView(WhiteListViewContract view) {
        store = WifiSecurityManager.getInstance(view.getContext()).securityStore;
    }

    @Override
    public void onDestroy() {
        // Pending results are dropped, and shutdown lets queued store work finish but accepts no
        // new work.
        handler.removeCallbacksAndMessages(null);
        executor.shutdown();
    }

    @Override
    public final void loadWhiteList() {
        WhiteListViewContract view = this.view;
        if (view == null) {
            return;
        }
        view.showLoading();
        executor.execute(() -> {
            final List<WifiScanInfo> list = store.query(true);
            handler.post(() -> {
                // The view is read again on the main thread because it may have gone away while
                // the query ran.
                WhiteListViewContract v = WifiSecurityWhiteListPresenter.this.view;
                if (v != null) {
                    v.showWhiteList(list);
                }
            });
        });
    }

    /**
     * The networks scanned before that are not on the white list.
     */
    @Override
    public final void loadAlternativeWifis() {
        if (view == null) {
            return;
        }
        executor.execute(() -> {
            final List<WifiScanInfo> list = store.query(false);
            handler.post(() -> {
                WhiteListViewContract v = WifiSecurityWhiteListPresenter.this.view;
                if (v != null) {
                    v.showAlternativeWifis(list);
                }
            });
        });
    }

    @Override
    public final void addToWhiteList(final WifiScanInfo wifiInfo) {
        if (view == null || wifiInfo == null) {
            return;
        }
        executor.execute(() -> {
            // The view hears of the change only when the store reports a count above zero;
            // otherwise nothing is posted.
            if (store.setInWhiteList(wifiInfo.ssid, true) > 0) {
                handler.post(() -> {
                    WhiteListViewContract v = WifiSecurityWhiteListPresenter.this.view;
                    if (v != null) {
                        v.onWifiAdded(wifiInfo);
                    }
                });
            }
        });
    }

    /**
     * The remove button of a white-listed network: takes it off the list.
     */
    @Override
    public final void onWhiteListItemClick(final WifiScanInfo wifiInfo) {
        if (view == null || wifiInfo == null) {
            return;
        }
        executor.execute(() -> {
            if (store.setInWhiteList(wifiInfo.ssid, false) > 0) {
                handler.post(() -> {
                    WhiteListViewContract v = WifiSecurityWhiteListPresenter.this.view;
                    if (v != null) {
                        v.onWifiRemoved(wifiInfo);
                    }
                });
            }
        });
    }
}
