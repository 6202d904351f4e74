/*
 * Runnable that carries one of several small tasks across threads, chosen by taskType, with target
 * as the object acted on and payload as its argument. Each case casts both to the types it
 * expects, so a mismatched pair fails with ClassCastException when it runs. Type 0 completes a
 * pending foreground start for ForegroundServiceStarter. The other types update presenters, views,
 * activities and ad or billing callbacks, and every unlisted type falls through to the Wi-Fi
 * whitelist delete in default.
 */
package app.core;

import app.wifi.whitelist.ResultInfo;

import android.app.Activity;
import android.content.Intent;

import androidx.core.util.Consumer;

import com.vungle.ads.BaseAd;
import com.vungle.ads.BaseFullscreenAd;
import com.vungle.ads.BaseFullscreenAd$play$1;
import com.vungle.ads.NativeAd;
import com.vungle.ads.NativeAd$adPlayCallback$1;
import com.vungle.ads.VungleError;

import java.util.ArrayList;
import java.util.List;

import analytics.userid.BillingManager;
import billingdata.BillingEvent;
import database.DatabaseHelper;
import dispatch.DispatchRunnable;
import app.ui.contract.AppLockView;
import app.lock.AppLockManager;
import ora.clean.ui.presenter.HomePresenter;
import ora.lib.applock.config.ConfigChangeController;
import ora.lib.applock.ui.presenter.DisguiseLockPresenter;
import ora.lib.permissionmanager.ui.persenter.PermissionManagerLabelPresenter;
import ora.lib.screenshotclean.ui.activity.ScreenshotRecycleBinActivity;
import ora.lib.securebrowser.ui.activity.WebBrowserActivity;
import ora.lib.wifisecurity.ui.activity.WifiSecurityMainActivity;
import ora.lib.wifisecurity.ui.presenter.WifiSecurityWhiteListPresenter;
import app.packageinfo.AppLabel;
import app.presenter.DetailsView;
import mvp.BasePresenter;
import runnables.RequestRunnable;
import util2.TrafficSpeed;
import app.base.BaseActivity;
import app.wifi.whitelist.WifiScanInfo;

public final class TaskRunnable implements Runnable {

    public final Object payload;

    public final Object target;

    /**
     * Selects the case in run, and the meaning of target and payload follows from it; for example,
     * type 0 takes the service and its start intent.
     */
    public final int taskType;

    public TaskRunnable(final int taskType, final Object target, final Object payload) {
        this.taskType = taskType;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0: {
                // Hands the start token over to the callback waiting in ForegroundServiceStarter
                ForegroundService service = (ForegroundService) target;
                Intent intent = (Intent) payload;
                // Intents started without the token extra are ignored, including those whose token
                // PendingForegroundStart removed before binding.
                if (intent != null && intent.hasExtra("fgs:start_token")) {
                    String token = intent.getStringExtra("fgs:start_token");
                    if (token != null) {
                        // remove makes each token fire at most once; a repeated delivery of the
                        // same token finds no entry and only logs.
                        ForegroundServiceStarter.ForegroundServiceConnection.StartCallback callback =
                                (ForegroundServiceStarter.ForegroundServiceConnection.StartCallback)
                                        ForegroundServiceStarter.getInstance(service).pendingStarts.remove(token);
                        String message = "==> handleStartToken, token: " + token + ", callback: " + callback;
                        ForegroundServiceStarter.LOG.debug(message);
                        if (callback != null) {
                            callback.onSucceeded();
                        }
                    }
                }
                return;
            }
            case 1: {
                BillingManager.ResultHandler handler = (BillingManager.ResultHandler) target;
                BillingEvent event = (BillingEvent) payload;
                // Passes the billing event unchanged to its handler.
                handler.handle(event);
                return;
            }
            case 2:
                // Cases 2 to 4 hand the ad object and its VungleError unchanged to helpers of the
                // ad classes.
                BaseAd.a((BaseAd) target, (VungleError) payload);
                return;
            case 3:
                BaseFullscreenAd$play$1.a((BaseFullscreenAd) target, (VungleError) payload);
                return;
            case 4:
                NativeAd$adPlayCallback$1.b((NativeAd) target, (VungleError) payload);
                return;
            case 5: {
                BasePresenter presenter = (HomePresenter) target;
                TrafficSpeed speed = (TrafficSpeed) payload;
                AppLockView view = (AppLockView) presenter.view;
                // The view update is skipped when the presenter currently has no view.
                if (view != null) {
                    view.setSelectedAppList(speed);
                }
                return;
            }
            case 6: {
                DisguiseLockPresenter presenter = (DisguiseLockPresenter) target;
                AppLabel label = (AppLabel) payload;
                AppLockManager lockManager = presenter.lockManager;
                String packageName = label.packageName;
                // The app leaves the disguise list: its locked_app row gets disguise_lock off. The
                // change is broadcast and the presenter notified only if a row was updated.
                if (lockcore.AppLockManager.getInstance(lockManager.mAppContext).lockedAppDao.setDisguiseLock(packageName, false) > 0) {
                    // Config change 13 is broadcast, and a RequestRunnable of type 13 is posted
                    // through the presenter's mainHandler rather than run here.
                    ConfigChangeController.sendConfigChanged(13, lockManager.mAppContext);
                    presenter.mainHandler.post(new RequestRunnable(13, presenter, label));
                } else {
                    DisguiseLockPresenter.LOG.error("Disguise lock app failed", null);
                }
                return;
            }
            case 7: {
                BasePresenter presenter = (PermissionManagerLabelPresenter) target;
                List list = (List) payload;
                DetailsView view = (DetailsView) presenter.view;
                // As in case 5, nothing happens without a view.
                if (view != null) {
                    view.showDetails(list);
                }
                return;
            }
            case 8: {
                Consumer consumer = (Consumer) target;
                List list = (List) payload;
                // The consumer gets a new ArrayList copy, so changes it makes to the list do not
                // reach the original.
                consumer.accept(new ArrayList<>(list));
                return;
            }
            case 9: {
                ScreenshotRecycleBinActivity activity = (ScreenshotRecycleBinActivity) target;
                List list = (List) payload;
                // 0 is View.VISIBLE and 8 is View.GONE: an empty list shows only the empty view,
                // and a non-empty one shows only the main view.
                activity.emptyView.setVisibility(list.isEmpty() ? 0 : 8);
                activity.mainView.setVisibility(!list.isEmpty() ? 0 : 8);
                ScreenshotRecycleBinActivity.RecycleBinAdapter adapter = activity.adapter;
                // Items are replaced before notifyDataSetChanged, and the expand and button states
                // are refreshed afterwards, so both read the new list.
                adapter.setItems(list, false);
                adapter.notifyDataSetChanged();
                adapter.refreshExpandState();
                activity.updateButtonsState();
                return;
            }
            case 10: {
                WebBrowserActivity.FullScreenChromeClient client = (WebBrowserActivity.FullScreenChromeClient) target;
                Activity browserActivity = (WebBrowserActivity) payload;
                // Nothing happens once the browser activity is destroyed or when
                // getCustomViewLayout returns null.
                if (!browserActivity.isDestroyed() && client.getCustomViewLayout() != null) {
                    Activity activity = (WebBrowserActivity) client.getActivity();
                    // 2 is the hide-navigation flag of the system UI visibility
                    if (activity != null && (activity.getWindow().getDecorView().getSystemUiVisibility() & 2) == 0) {
                        client.hideNavigationBar();
                    }
                }
                return;
            }
            case 11: {
                WifiSecurityMainActivity activity = (WifiSecurityMainActivity) target;
                ResultInfo state = (ResultInfo) payload;
                // The second argument is always false; the third is true only when the result code
                // is 0.
                WifiSecurityMainActivity.updateSecurityIcon(activity.authStateIcon, false, state.code == 0);
                return;
            }
            // Any taskType not listed above, 12 or otherwise, lands here.
            default: {
                WifiSecurityWhiteListPresenter presenter = (WifiSecurityWhiteListPresenter) target;
                WifiScanInfo item = (WifiScanInfo) payload;
                // The SSID is deleted from the presenter's store, and the follow-up
                // DispatchRunnable of type 6 is posted only when delete returns more than 0.
                if (presenter.store.delete(item.ssid) > 0) {
                    presenter.handler.post(new DispatchRunnable(6, presenter, item));
                }
                return;
            }
        }
    }
}
