package runnables;

import android.database.Cursor;
import app.wifi.whitelist.ResultInfo;
import ora.lib.wifisecurity.ui.activity.WifiSecurityMainActivity;

import android.view.View;

import app.core2.FeatureRouter;
import app.taskresult.view.CursorView;
import handlers.BreakInAlertRunnable;
import handlers.BreakInAlertUpdateRunnable;
import notify.InitEngineItem;
import ora.clean.ui.view.ToolkitGridView;
import ora.lib.devicestatus.ui.activity.DeviceStatusActivity;
import ora.lib.applock.ui.presenter.BreakInAlertListPresenter;
import ora.lib.main.ui.activity.InitEngineActivity;
import util.BatteryUtils;
import ui.toolkit.ToolkitFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * One Runnable that dispatches on a type code; target and arg are what each case casts them to.
 * Cases 13 (app lock, app/core/TaskRunnable) and 22 (Wi-Fi security, WifiSecurityMainActivity)
 * belong to their parts and are added there.
 */
public final class RequestRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object arg;

    public RequestRunnable(int type, Object target, Object arg) {
        this.type = type;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (type) {
            case 8: {
                // The break-in alert list's "delete selected": arg maps each alert id to its photo path.
                BreakInAlertListPresenter presenter = (BreakInAlertListPresenter) target;
                HashMap<?, ?> selected = (HashMap<?, ?>) arg;
                for (Map.Entry<?, ?> entry : selected.entrySet()) {
                    BreakInAlertUpdateRunnable.deleteAlert(presenter, (Long) entry.getKey(), (String) entry.getValue());
                }
                Cursor cursor = BreakInAlertRunnable.queryAlerts(presenter);
                presenter.mainHandler.post(() -> {
                    CursorView view = (CursorView) presenter.view;
                    if (view == null) {
                        cursor.close();
                        return;
                    }
                    view.showCursorData(cursor);
                });
                return;
            }
            case 11: {
                // A toolkit grid item was clicked and its press animation has run.
                ToolkitGridView grid = (ToolkitGridView) target;
                View view = (View) arg;
                grid.isAnimating = false;
                if (grid.listener != null) {
                    String featureKey = ((ToolkitGridView.FeatureItemHolder) view.getTag()).featureKey;
                    ToolkitFragment fragment = (ToolkitFragment) grid.listener;
                    ToolkitFragment.LOG.info("==> onFeatureClick: " + featureKey);
                    grid.hideRedDot(featureKey);
                    FeatureRouter.routeFeature(fragment.getActivity(), featureKey, null);
                }
                return;
            }
            case 15: {
                // The device status screen's battery sample, on the main thread: fills the battery
                // card's rows 1 to 8 (the ids setBatteryInfo gave them).
                DeviceStatusActivity activity = (DeviceStatusActivity) target;
                BatteryUtils.BatteryInfo info = (BatteryUtils.BatteryInfo) arg;
                if (activity.isFinishing()) {
                    return;
                }
                activity.batteryCard.updateItemValue(1, info.health);
                activity.batteryCard.updateItemValue(2, info.level + " mAh");
                activity.batteryCard.updateItemValue(3, info.capacity + " mAh");
                activity.batteryCard.updateItemValue(4, info.voltage + " mV");
                activity.batteryCard.updateItemValue(5, info.temperature + " \u00B0C");
                activity.batteryCard.updateItemValue(6, info.status);
                activity.batteryCard.updateItemValue(7, info.chargingState);
                activity.batteryCard.updateItemValue(8, info.technology);
                return;
            }
            case 17: {
                // The engine set-up screen's screen resolution row (position 2) is done.
                InitEngineActivity activity = (InitEngineActivity) target;
                InitEngineItem item = (InitEngineItem) arg;
                item.enabled = false;
                activity.adapter.notifyItemChanged(2);
                return;
            }
            case 22: {
                // The Wi-Fi security screen shows the result of its fourth check (SSL strip) on its row.
                WifiSecurityMainActivity activity = (WifiSecurityMainActivity) target;
                ResultInfo info = (ResultInfo) arg;
                WifiSecurityMainActivity.updateSecurityIcon(activity.sslStripStateIcon, false, info.code == 0);
                return;
            }
            default:
                return;
        }
    }
}
