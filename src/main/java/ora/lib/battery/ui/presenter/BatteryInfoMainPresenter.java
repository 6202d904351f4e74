/*
 * Keeps a BatteryInfoMainView in step with battery state. onTakeView fetches the BatteryMonitor
 * singleton for the view's context. onStart pushes a full snapshot (percent, plugged state,
 * estimated time, health, technology and voltage) and registers with the default EventBus, and
 * onStop unregisters. While registered, each event handler forwards one changed value to the view
 * and skips the update when no view is bound.
 */
package ora.lib.battery.ui.presenter;

import android.content.Intent;

import battery.BatteryMonitor;

import mvp.BasePresenter;

import batteryinfo.ChargeTimeEvent;
import batteryinfo.ChargingStateEvent;
import batteryinfo.BatterySample;
import batteryinfo.BatteryInfoEvent;
import batteryinfo.BatteryLifeEvent;
import batteryinfo.BatteryPercentEvent;

import mvpview.BaseView;

import contract.BatteryInfoMainView;

import org.greenrobot.eventbus.ThreadMode;

import logging.Logger2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Presenter for the battery info screen. It fills the bound BatteryInfoMainView from BatteryMonitor on
 * start, then follows battery events until stop.
 */
public class BatteryInfoMainPresenter extends BasePresenter<BatteryInfoMainView> {
    public static final Logger2 LOG = new Logger2(BatteryInfoMainPresenter.class.getSimpleName());

    /**
     * Set only by onTakeView. onStart and onBatteryChargingChangedEvent dereference it without a
     * check, so onTakeView must run before either of them.
     */
    public BatteryMonitor batteryManager;

    @Override
    public final void onCreate() {
    }

    @Override
    public final void onStart() {
        BatteryInfoMainView settingsView = this.view;
        // Without a view, onStart returns before registering, so no events arrive until a later
        // onStart runs with a view bound.
        if (settingsView == null) {
            return;
        }
        settingsView.showBatteryPercent(batteryManager.getBatteryPercent());
        boolean isCharging = batteryManager.isBatteryCharging();
        String pluggedState = batteryManager.getPluggedState();
        // A null plugged state skips the charging row entirely, even though isCharging is already
        // known.
        if (pluggedState != null) {
            settingsView.showChargingState(pluggedState, isCharging);
        }
        // While charging, the estimate comes from getRandomizedChargeMillis. Otherwise the drain
        // estimate is read straight from the monitor's remainingDrainMillis field and passed to
        // refreshEstimatedTime instead.
        if (isCharging) {
            settingsView.showEstimatedTime(batteryManager.getRandomizedChargeMillis());
        } else {
            long remainingDrainMillis = batteryManager.remainingDrainMillis;
            settingsView.refreshEstimatedTime(remainingDrainMillis);
        }
        Intent batteryIntent = batteryManager.getBatteryIntent();
        // Each extra is read from its own getBatteryIntent() call. A null intent yields -1 or
        // null, and the guards skip the view call, so a missing intent leaves health, technology
        // and voltage unshown.
        int health = batteryIntent == null ? -1 : batteryIntent
                .getIntExtra("health", -1);
        if (health > 0) {
            settingsView.showHealthState(health);
        }
        Intent batteryIntent2 = batteryManager.getBatteryIntent();
        String technology = batteryIntent2 == null ? null : batteryIntent2
                .getStringExtra("technology");
        if (technology != null) {
            settingsView.showVoltageHealth(technology);
        }
        Intent batteryIntent3 = batteryManager.getBatteryIntent();
        int voltage = batteryIntent3 != null ? batteryIntent3.getIntExtra("voltage", -1) : -1;
        if (voltage > 0) {
            settingsView.showVoltage(voltage);
        }
        // greenrobot EventBus throws if the same subscriber registers twice, and onStart can run
        // many times, hence the isRegistered check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void onStop() {
        // Guarded because onStart may have returned early without registering.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public final void onTakeView(BatteryInfoMainView presentableView) {
        batteryManager = BatteryMonitor.getInstance(presentableView.getContext());
    }

    /**
     * ThreadMode.MAIN delivers on the main thread, so the view calls here and in the other
     * handlers run on the UI thread whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBatteryChargeChangedEvent(ChargeTimeEvent event) {
        long howLongToBeFull = event.howLongToBeFull;
        LOG.debug("==> onBatteryChargeChangedEvent, howLongToBeFull: " + howLongToBeFull);
        BatteryInfoMainView settingsView = this.view;
        if (settingsView == null) {
            return;
        }
        settingsView.showEstimatedTime(howLongToBeFull);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBatteryChargingChangedEvent(ChargingStateEvent event) {
        boolean isCharging = event.isCharging;
        LOG.debug("==> onBatteryChargingChangedEvent, isCharging: " + isCharging);
        BatteryInfoMainView settingsView = this.view;
        if (settingsView == null) {
            return;
        }
        // Only the charging flag comes from the event. The plugged state is read again from the
        // monitor, and a null value drops the update.
        String pluggedState = batteryManager.getPluggedState();
        if (pluggedState != null) {
            settingsView.showChargingState(pluggedState, isCharging);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBatteryInfoUpdateEvent(BatteryInfoEvent event) {
        LOG.debug("==> onBatteryInfoUpdateEvent");
        BatteryInfoMainView settingsView = this.view;
        if (settingsView == null) {
            return;
        }
        BatterySample batteryConfig = event.batteryInfo;
        batteryManager.getBatteryPercent();
        settingsView.showBatteryStatus(batteryConfig);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBatteryLifeChangedEvent(BatteryLifeEvent event) {
        long batteryLife = event.batteryLife;
        LOG.debug("==> onBatteryLifeChangedEvent, batteryLife: " + batteryLife);
        BatteryInfoMainView settingsView = this.view;
        if (settingsView == null) {
            return;
        }
        settingsView.refreshEstimatedTime(batteryLife);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBatteryPercentChangedEvent(BatteryPercentEvent event) {
        int percent = event.percent;
        LOG.debug("==> onBatteryPercentChangedEvent, percent: " + percent);
        BatteryInfoMainView settingsView = this.view;
        if (settingsView == null) {
            return;
        }
        settingsView.showBatteryPercent(percent);
    }
}
