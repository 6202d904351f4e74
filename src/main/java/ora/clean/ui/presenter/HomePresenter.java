/*
 * Feeds the home view with storage size, network speed, battery level and charging state. onStart
 * pushes the current values, adds its listener to the shared TrafficMonitor and starts it, then
 * subscribes to EventBus. onStop undoes these steps; when no observers remain, it also zeroes the
 * monitor token and detaches the monitor's listener from StateNotifier. The event handlers run on
 * the main thread and ignore updates while no view is attached.
 */
package ora.clean.ui.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.data.holder.CacheManagerHolder;
import app.model.ResultHolder;
import app.network.traffic.TrafficMonitor;
import app.storage2.StorageMonitor;
import app.ui.contract.AppLockView;

import battery.BatteryMonitor;

import batteryinfo.BatteryPercentEvent;
import batteryinfo.ChargingStateEvent;

import logging.Logger2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import home.HomeTrafficListener;

import statechange.StateNotifier;

import mvp.BasePresenter;

import org.greenrobot.eventbus.ThreadMode;

import storage.StorageUtils;

import util2.TrafficSpeed;

public class HomePresenter extends BasePresenter<AppLockView> {

    public static final Logger2 logger = new Logger2("HomePresenter");
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * A single listener instance is kept, so the remove in onStop matches the add in onStart.
     */
    public final HomeTrafficListener batteryListener = new HomeTrafficListener(this);

    @Override
    public final void onStart() {
        logger.info("==> onStart");
        AppLockView view = this.view;
        // With no view attached, nothing is started and nothing is registered.
        if (view == null) {
            return;
        }
        Context applicationContext = view.getContext();
        StorageMonitor.getInstance(applicationContext);
        long s = StorageUtils.getTotalSize();
        long longValue = StorageUtils.getAvailableSize();
        // The first value is total storage and the second is available storage, both wrapped in a
        // TrafficSpeed for the view.
        view.setAppList(new  TrafficSpeed(s, longValue));
        TrafficSpeed flowInfo = CacheManagerHolder.getInstance(applicationContext).trafficMonitor.currentSpeed;
        // The current speed is pushed only when the monitor already holds a value.
        if (flowInfo != null) {
            view.setSelectedAppList(flowInfo);
        }
        view.setProgress(BatteryMonitor.getInstance(applicationContext).getBatteryPercent());
        view.setLoading(BatteryMonitor.getInstance(applicationContext).isBatteryCharging());
        TrafficMonitor trafficMonitor = CacheManagerHolder.getInstance(applicationContext).trafficMonitor;
        trafficMonitor.observers.add(this.batteryListener);
        trafficMonitor.startMonitoring();
        // The storage reports and battery events below reach the screen while it is started.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void onStop() {
        // The unregister is guarded in the same way, so onStop can run safely even after an
        // onStart that returned early.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        AppLockView view = this.view;
        if (view != null) {
            TrafficMonitor trafficMonitor = CacheManagerHolder.getInstance(view.getContext()).trafficMonitor;
            trafficMonitor.observers.remove(this.batteryListener);
            TrafficMonitor.logger.info("==> stopMonitorIfNeeded");
            // Stop monitoring once the last listener is gone
            if (trafficMonitor.observers.isEmpty()) {
                // Zeroing the token and removing the StateNotifier listener are done only when no
                // observer is left, since another screen may still be listening.
                trafficMonitor.monitorToken = 0L;
                StateNotifier notifier = StateNotifier.getInstance(trafficMonitor.context);
                StateNotifier.Listener usageListener = trafficMonitor.listener;
                notifier.listeners.remove(usageListener);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBatteryChargingChangedEvent(ChargingStateEvent event) {
        logger.info("==> onBatteryChargingChangedEvent, isCharging: " + event.isCharging);
        AppLockView view = this.view;
        if (view == null) {
            return;
        }
        // The charging flag is sent to the same setter that onStart fills from BatteryMonitor.
        view.setLoading(event.isCharging);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBatteryPercentUpdate(BatteryPercentEvent event) {
        logger.info("==> onBatteryPercentUpdate");
        AppLockView view = this.view;
        if (view == null) {
            return;
        }
        view.setProgress(event.percent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStorageUsageStateUpdate(ResultHolder resultHolder) {
        logger.info("==> onStorageUsageStateUpdate");
        AppLockView view = this.view;
        if (view == null) {
            return;
        }
        // Replaces the storage value that onStart set with the latest report.
        view.setAppList(resultHolder.result);
    }
}
