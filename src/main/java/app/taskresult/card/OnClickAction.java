/*
 * Routes a click to one of four handlers picked by actionType, casting payload and extra to the
 * types that branch expects. Case 0 passes the card to the item's own listener. Case 1 opens the
 * system app details screen for a package and then shows a guide dialog. Case 2 hands the
 * screenshot dialog an AppListAction built from the list, and the default asks the whitelist
 * presenter to handle the Wi-Fi item. If actionType does not match the objects given, the click
 * fails with a ClassCastException, not at construction.
 */
package app.taskresult.card;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import clean.master.antivirus.battery.ora.R;

import com.velvotra.core.AdsManager;
import com.safedk.android.utils.Logger;
import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;

import ui.item.ListItem;

import java.util.List;

import logging.CrashReporter;

import ora.lib.networktraffic.ui.activity.NetworkTrafficMainActivity;
import ora.lib.wifisecurity.ui.activity.WifiSecurityWhiteListActivity;

import tasks.AppListAction;

import app.storage3.AppTrafficUsage;
import app.traffic.NetworkTrafficAdapter;

import app.wifi.whitelist.WifiScanInfo;
import contract.WhiteListPresenterContract;

import screenshot3.ScreenshotPagerDialog;

/**
 * One listener class for several screens. actionType decides how payload and extra are cast: 0 is
 * a card and its item, 1 is a traffic adapter and its usage, 2 is a screenshot pager and its list,
 * and any other value is a whitelist row and its Wi-Fi item.
 */
public final class OnClickAction implements View.OnClickListener {
    public final int actionType;
    public final Object payload;
    public final Object extra;

    public OnClickAction(int actionType, Object payload, Object extra) {
        this.actionType = actionType;
        this.payload = payload;
        this.extra = extra;
    }

    @Override
    public final void onClick(View v) {
        switch(actionType){
            case 0:
                final TaskResultCard card = (TaskResultCard)payload;
                final ListItem item = (ListItem)extra;
                // TaskResultCard builds this case only when listener is non-null, which is why it
                // is not checked here.
                item.listener.onClick(card);
                break;
            case 1:
                final NetworkTrafficAdapter adapter = (NetworkTrafficAdapter)payload;
                final AppTrafficUsage appTrafficUsage = (AppTrafficUsage)extra;
                final String packageName = appTrafficUsage.getPackageName();
                // An empty package name ends the click with no action, and a null one would throw
                // here.
                if (!packageName.isEmpty()) {
                    // Assumes the adapter's activity is a NetworkTrafficMainActivity; anything
                    // else makes this cast fail.
                    final Context activity = (NetworkTrafficMainActivity) adapter.activity;
                    AdsManager.enableBackToFrontAppOpen();
                    NetworkTrafficMainActivity.LOG.debug("goAppDetailSettingActivity, packageName: " + packageName);
                    // Uri.fromParts builds a package: scheme URI holding the name, which is how
                    // the application details settings action picks the app it shows.
                    final Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                            Uri.fromParts("package", packageName, null));
                    intent.addCategory("android.intent.category.DEFAULT");
                    final String tip = activity.getString(R.string.network_traffic_force_stop_tip);
                    // Starting the activity and showing the tip share one try block. If
                    // startActivity throws, for example because no activity handles the intent,
                    // the tip is skipped and the exception goes to CrashReporter, so the click
                    // does not crash.
                    try {
                        safedkStartActivity(activity, intent);
                        CommonGuideDialogActivity.showWithMessage(activity, tip);
                    } catch (Exception e) {
                        CrashReporter.getInstance().report(e);
                    }
                }
                break;
            case 2:
                final ScreenshotPagerDialog dialog = (ScreenshotPagerDialog)payload;
                final List appList = (List)extra;
                dialog.runOnScreenshotAdapter(new AppListAction(dialog, appList, 1));
                break;
            default:
                final WifiSecurityWhiteListActivity.WhiteListViewHolder whiteListAdapter = (WifiSecurityWhiteListActivity.WhiteListViewHolder)payload;
                final WifiScanInfo wifiItem = (WifiScanInfo)extra;
                // Reaches the presenter through the view holder's outer activity and its presenter
                // delegate, and passes the Wi-Fi item on unchanged.
                final WhiteListPresenterContract whitelistPresenter = whiteListAdapter.outer.presenterDelegate.getPresenter();
                whitelistPresenter.onWhiteListItemClick(wifiItem);
        }
    }

    /**
     * Wraps Context.startActivity with a log line. The line is logged even for a null intent,
     * which is then ignored without an error.
     */
    public static void safedkStartActivity(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
