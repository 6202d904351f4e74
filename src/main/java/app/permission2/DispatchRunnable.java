/*
 * A Runnable that holds an action code, a target object and an argument. When run, it casts the
 * two objects to the types that code expects and performs one short step. The steps include
 * starting a guide activity, calling an ad SDK initializer helper, marking an app as
 * disguise-locked, recording battery samples, pushing lists into adapters or views, refreshing
 * home-screen widgets and delivering Wi-Fi check results. Callers choose the step only through the
 * code, so the code, the target type and the argument type must agree for the step to run.
 */
package app.permission2;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.core.util.Consumer;
import androidx.media3.common.w_2;
import androidx.transition.TransitionManager;

import com.safedk.android.utils.Logger;
import com.welvelix.common.permissionguide.activity.VivoAntiKilledGuideDialogActivity;
import com.vungle.ads.InitializationListener;
import com.vungle.ads.internal.VungleInitializer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import lockcore.AppLockManager;
import app.packageinfo.AppLabel;

import app.permission3.InstalledAppScanner;

import battery.BatteryHistory;
import battery.BatteryInfoTask;
import battery.BatteryMonitor;

import batteryinfo.BatterySample;

import mvp.BasePresenter;




import app.tallatra.RecentAppFragment;

import logging.Logger2;

import runnables.RequestRunnable;

import ora.lib.applock.config.ConfigChangeController;
import ora.lib.applock.ui.presenter.DisguiseLockPresenter;
import ora.lib.main.ui.activity.InitEngineActivity;
import ora.lib.permissionmanager.ui.persenter.PermissionManagerAppPresenter;
import ora.lib.videocompress.ui.activity.VideoListActivity;
import ora.lib.videocompress.ui.presenter.VideoCompressingPresenter;
import ora.lib.wifisecurity.ui.activity.WifiSecurityMainActivity;
import ora.lib.wifisecurity.ui.presenter.WifiSecurityMainPresenter;
import ora.lib.wifisecurity.ui.presenter.WifiSecurityWhiteListPresenter;


import notify.InitEngineItem;

import contract.CompressView;

import app.widget.WidgetUpdaterRegistry;

import app.wifi.whitelist.ResultInfo;
import java.util.Vector;

import contract.IWifiSecurityMainView;
import contract.WhiteListViewContract;

/**
 * All three fields are final, so each run call repeats the same step on the same objects. Target
 * and argument are untyped; if either does not match the cast its action makes, run throws
 * ClassCastException.
 */
public final class DispatchRunnable implements Runnable {
    public final int action;
    public final Object target;
    public final Object argument;

    public DispatchRunnable(int action, Object target, Object argument) {
        this.action = action;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int action = this.action;
        // The enabled flag is read only by action 12. Index is the loop counter for action 11's
        // widget ids, which is why it starts at zero here.
        boolean enabled = true;
        int index = 0;
        Object argument = this.argument;
        Object target = this.target;
        switch (action) {
            case 0:
                {
                    VivoPermissionUtil vivoPermissionUtil = (VivoPermissionUtil) target;
                    Activity activity = (Activity) argument;
                    // The guide opens as a new activity on top of the Activity passed as the
                    // argument.
                    safedkStartActivity(activity,
                            new Intent(activity, VivoAntiKilledGuideDialogActivity.class));
                    return;
                }
            case 2:
                {
                    VungleInitializer initializer = (VungleInitializer) target;
                    // Hands both objects to a static helper on the initializer class, listener
                    // first.
                    VungleInitializer.b((InitializationListener) argument, initializer);
                    return;
                }
            case 3:
                {
                    DisguiseLockPresenter presenter = (DisguiseLockPresenter) target;
                    AppLabel appLabel = (AppLabel) argument;
                    // The lock manager is looked up from the presenter's lock manager context each
                    // time, not kept by this runnable.
                    AppLockManager lockController = AppLockManager.getInstance(presenter.lockManager.mAppContext);
                    String packageName = appLabel.packageName;
                    // The app's row is rewritten with the disguise flag set to true; the change is
                    // broadcast and the UI updated only if at least one row was updated.
                    if (lockController.lockedAppDao.setDisguiseLock(packageName, true) > 0) {
                        ConfigChangeController.sendConfigChanged(13, lockController.context);
                        // The view update is posted through the presenter's main handler, so it
                        // runs on that handler's thread rather than on the thread running this
                        // action.
                        presenter.mainHandler.post(new w_2(26, presenter, appLabel));
                    } else {
                        DisguiseLockPresenter.LOG.error("Disguise lock app failed", null);
                    }
                    return;
                }
            case 4:
                {
                    BatteryInfoTask task = (BatteryInfoTask) target;
                    BatterySample state = (BatterySample) argument;
                    BatteryMonitor monitor = task.monitor;
                    BatteryHistory history = BatteryHistory.getInstance();
                    // One sample per tick, plus one every 60 and every 3600 ticks
                    history.addSample(state, 0);
                    // The modulo runs before the test and the increment runs after it, so the
                    // counter stays within 0..60. With minuteTick at 0, a minute sample is taken
                    // and the counter becomes 1. At 60 it wraps to 0 and samples again, which
                    // gives samples on ticks 0, 60, 120 and so on.
                    if ((monitor.minuteTick %= 60) == 0) {
                        history.addSample(state, 1);
                    }
                    monitor.minuteTick++;
                    // The hour counter follows the same pattern with 3600, so it stays within
                    // 0..3600 and never overflows.
                    if ((monitor.hourTick %= 3600) == 0) {
                        history.addSample(state, 2);
                    }
                    monitor.hourTick++;
                    return;
                }
            case 5:
                {
                    InitEngineActivity activity = (InitEngineActivity) target;
                    InitEngineItem item = (InitEngineItem) argument;
                    Logger2 activityLogger = InitEngineActivity.log;
                    // The item is disabled in place, and only adapter position 0 is re-bound
                    // afterwards.
                    item.enabled = false;
                    activity.adapter.notifyItemChanged(0);
                    return;
                }
            case 6:
                {
                    PermissionManagerAppPresenter presenter = (PermissionManagerAppPresenter) target;
                    InstalledAppScanner scanner = (InstalledAppScanner) argument;
                    // The scan runs on whatever thread executes this action. The resulting list is
                    // then posted through the presenter's handler as RequestRunnable action 18.
                    ArrayList list = scanner.getInstalledAppsWithPermissions();
                    presenter.handler.post(new RequestRunnable(18, presenter, list));
                    return;
                }
            case 7:
                {
                    Consumer consumer = (Consumer) target;
                    List list = (List) argument;
                    // The consumer receives a new ArrayList copied from the argument, so changes
                    // it makes do not alter the caller's list.
                    consumer.accept(new ArrayList<>(list));
                    return;
                }
            case 8:
                {
                    RecentAppFragment holder = (RecentAppFragment) target;
                    ArrayList list = (ArrayList) argument;
                    // The delayed transition must begin before submitList so that the layout
                    // changes caused by the new list are animated.
                    TransitionManager.beginDelayedTransition(holder.appList, holder.pendingTasks);
                    holder.appAdapter.submitList(list);
                    return;
                }
            case 9:
                {
                    VideoListActivity activity = (VideoListActivity) target;
                    List list = (List) argument;
                    // Same pattern as action 8, applied to the video list.
                    TransitionManager.beginDelayedTransition(activity.videoRecyclerView, activity.lock);
                    activity.videoAdapter.submitList(list);
                    return;
                }
            case 10:
                {
                    CompressView compressView = (CompressView) target;
                    List list = (List) argument;
                    SimpleDateFormat dateFormat = VideoCompressingPresenter.dateFormat;
                    compressView.showVideos(list);
                    return;
                }
            case 11:
                {
                    Class widgetClass = (Class) target;
                    Context context = (Context) argument;
                    // Provider classes with no registered updater are skipped. Otherwise each
                    // widget id of that provider gets one update call, and an empty id array makes
                    // no calls.
                    WidgetUpdaterRegistry.WidgetUpdater updater = WidgetUpdaterRegistry.updatersByProvider.get(widgetClass);
                    if (updater != null) {
                        AppWidgetManager instance = AppWidgetManager.getInstance(context);
                        int[] appWidgetIds = instance.getAppWidgetIds(new ComponentName(context, widgetClass));
                        int length = appWidgetIds.length;
                        for (; index < length; index++) {
                            updater.updateWidget(appWidgetIds[index], instance, context);
                        }
                    }
                    return;
                }
            case 12:
                {
                    WifiSecurityMainActivity activity = (WifiSecurityMainActivity) target;
                    ResultInfo result = (ResultInfo) argument;
                    // The item shows the success state only when the check passed (code 0).
                    WifiSecurityMainActivity.updateSecurityIcon(activity.netAccessStateIcon, false, result.code != 0 ? false : enabled);
                    return;
                }
            case 13:
                {
                    BasePresenter basePresenter = (WifiSecurityMainPresenter) target;
                    Vector<ResultInfo> result = (Vector<ResultInfo>) argument;
                    IWifiSecurityMainView view = (IWifiSecurityMainView) basePresenter.view;
                    // The scan result is delivered only while the presenter's view field is
                    // non-null; otherwise it is dropped.
                    if (view != null) {
                        view.onScanResult(result);
                    }
                    return;
                }
            default:
                {
                    BasePresenter basePresenter = (WifiSecurityWhiteListPresenter) target;
                    List list = (List) argument;
                    WhiteListViewContract view = (WhiteListViewContract) basePresenter.view;
                    if (view != null) {
                        view.showWhiteList(list);
                    }
                    return;
                }
        }
    }

    /**
     * Logs the call and then starts the activity. A null intent returns without starting anything;
     * a non-null intent that no activity can handle makes startActivity throw
     * ActivityNotFoundException.
     */
    public static void safedkStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
