package ora.lib.battery.ui.presenter;

import android.content.Intent;

import battery.BatteryMonitor;

import mvp.BasePresenter;

import ck.BatteryChargeChangedEvent;
import ck.BatteryChargingChangedEvent;
import ck.BatteryInfo;
import ck.BatteryInfoUpdateEvent;
import ck.BatteryLifeChangedEvent;
import ck.BatteryPercentChangedEvent;

import mvpview.BaseView;

import app.ui.settings.SettingsView;

import org.greenrobot.eventbus.ThreadMode;

import logging.Logger2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Presenter for the battery info screen. It fills the bound SettingsView from BatteryMonitor on
 * start, then follows battery events until stop.
 */
public class BatteryInfoMainPresenter extends BasePresenter {
    public static final Logger2 LOG = new Logger2(BatteryInfoMainPresenter.class.getSimpleName());

    public BatteryMonitor batteryManager;

    @Override
    public final void onCreate() {
    }

    @Override
    public final void onStart() {
        // With no view attached, nothing is updated and no event subscription is made.
        SettingsView settingsView = (SettingsView) this.view;
        if (settingsView == null) {
            return;
        }
        settingsView.setProgress(batteryManager.getBatteryPercent());
        boolean isCharging = batteryManager.isBatteryCharging();
        String pluggedState = batteryManager.getPluggedState();
        if (pluggedState != null) {
            settingsView.setPackageEnabled(pluggedState, isCharging);
        }
        // While charging, the view gets the charge-time value; otherwise it gets
        // remainingDrainMillis.
        if (isCharging) {
            settingsView.setLastShownTime(batteryManager.getRandomizedChargeMillis());
        } else {
            long remainingDrainMillis = batteryManager.remainingDrainMillis;
            settingsView.setLastScanTime(remainingDrainMillis);
        }
        // The battery intent is read again for each extra. A null intent or a missing extra gives
        // -1 or null, and those are never pushed, so the view keeps what it showed before. Health
        // and voltage are shown only when positive.
        Intent batteryIntent = batteryManager.getBatteryIntent();
        int health = batteryIntent == null ? -1 : batteryIntent
                .getIntExtra("health", -1);
        if (health > 0) {
            settingsView.setIconSize(health);
        }
        Intent batteryIntent2 = batteryManager.getBatteryIntent();
        String technology = batteryIntent2 == null ? null : batteryIntent2
                .getStringExtra("technology");
        if (technology != null) {
            settingsView.setTitle(technology);
        }
        Intent batteryIntent3 = batteryManager.getBatteryIntent();
        int voltage = batteryIntent3 != null ? batteryIntent3.getIntExtra("voltage", -1) : -1;
        if (voltage > 0) {
            settingsView.setColumnCount(voltage);
        }
        // The check stops a repeated onStart from registering this presenter a second time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public final void onStop() {
        // Pairs with onStart so events stop reaching the view while the screen is stopped.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public final void onBindView(BaseView presentableView) {
        // batteryManager is set only here, so onStart and the event handlers rely on a view having
        // been bound first.
        batteryManager = BatteryMonitor.getInstance(((SettingsView) presentableView).getContext());
    }

    /**
     * Handlers run on the main thread, so they update the view directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBatteryChargeChangedEvent(BatteryChargeChangedEvent event) {
        long howLongToBeFull = event.howLongToBeFull;
        LOG.debug("==> onBatteryChargeChangedEvent, howLongToBeFull: " + howLongToBeFull);
        SettingsView settingsView = (SettingsView) this.view;
        if (settingsView == null) {
            return;
        }
        settingsView.setLastShownTime(howLongToBeFull);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBatteryChargingChangedEvent(BatteryChargingChangedEvent event) {
        boolean isCharging = event.isCharging;
        LOG.debug("==> onBatteryChargingChangedEvent, isCharging: " + isCharging);
        SettingsView settingsView = (SettingsView) this.view;
        if (settingsView == null) {
            return;
        }
        // The plugged state comes from the monitor, not the event. When it is null the view is
        // left unchanged.
        String pluggedState = batteryManager.getPluggedState();
        if (pluggedState != null) {
            settingsView.setPackageEnabled(pluggedState, isCharging);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBatteryInfoUpdateEvent(BatteryInfoUpdateEvent event) {
        LOG.debug("==> onBatteryInfoUpdateEvent");
        SettingsView settingsView = (SettingsView) this.view;
        if (settingsView == null) {
            return;
        }
        BatteryInfo batteryConfig = event.batteryInfo;
        batteryManager.getBatteryPercent();
        settingsView.setConfig(batteryConfig);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBatteryLifeChangedEvent(BatteryLifeChangedEvent event) {
        long batteryLife = event.batteryLife;
        LOG.debug("==> onBatteryLifeChangedEvent, batteryLife: " + batteryLife);
        SettingsView settingsView = (SettingsView) this.view;
        if (settingsView == null) {
            return;
        }
        settingsView.setLastScanTime(batteryLife);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBatteryPercentChangedEvent(BatteryPercentChangedEvent event) {
        int percent = event.percent;
        LOG.debug("==> onBatteryPercentChangedEvent, percent: " + percent);
        SettingsView settingsView = (SettingsView) this.view;
        if (settingsView == null) {
            return;
        }
        settingsView.setProgress(percent);
    }
}
