package app.permission2;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import androidx.core.util.Consumer;
import androidx.media3.common.w_2;
import androidx.transition.TransitionManager;

import com.applovin.exoplayer2.h.d0_2;
import com.safedk.android.utils.Logger;
import com.welvelix.common.permissionguide.activity.VivoAntiKilledGuideDialogActivity;
import com.welvelix.license.ui.presenter.IabCallback;
import com.welvelix.license.ui.presenter.IabQueryCallback;
import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;
import com.vungle.ads.InitializationListener;
import com.vungle.ads.internal.VungleInitializer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import lockcore.AppLockManager;
import app.packageinfo.AppLabel;

import app.permission3.InstalledAppScanner;

import battery.BatteryHistory;
import battery.BatteryInfoTask;
import battery.BatteryMonitor;

import batteryinfo.BatterySample;

import mvp.BasePresenter;

import billing.BillingConfig;
import analytics.userid.BillingManager;
import billing.PurchaseStore;

import licensemodel.BillingPeriod;
import licensemodel.InAppProduct;
import model.LicenseInfo;
import licensemodel.LicenseUtil;
import licensemodel.OrderInfo;
import licensemodel.ProductDetail;
import licensemodel.ProductInfo;
import licensemodel.SubscriptionProduct;

import license.view.LicenseUpgradeView;

import app.tallatra.RecentAppFragment;

import logging.CrashReporter;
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

import org.json.JSONException;
import org.json.JSONObject;

import notify.InitEngineItem;

import contract.CompressView;

import app.widget.WidgetUpdaterRegistry;

import app.wifi.whitelist.ResultInfo;
import java.util.Vector;

import contract.IWifiSecurityMainView;
import contract.WhiteListViewContract;

/**
 * Runs one of several unrelated callbacks chosen by action. The target and argument are cast to
 * the types each case expects, so a mismatched pair throws ClassCastException. Any action above 13
 * runs the default white-list case.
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
        OrderInfo orderInfo = null;
        // Constant true; in case 12 it is passed only when the scan found no issues.
        boolean enabled = true;
        int index = 0;
        Object argument = this.argument;
        Object target = this.target;
        switch (action) {
            case 0:
                {
                    VivoPermissionUtil vivoPermissionUtil = (VivoPermissionUtil) target;
                    Activity activity = (Activity) argument;
                    safedkStartActivity(activity,
                            new Intent(activity, VivoAntiKilledGuideDialogActivity.class));
                    return;
                }
            case 1:
                {
                    BillingManager billingManager = (BillingManager) target;
                    BillingManager.QueryCallback queryCallback = (BillingManager.QueryCallback) argument;
                    HashMap priceInfoMap = billingManager.priceInfoMap;
                    IabQueryCallback iabQueryCallback = (IabQueryCallback) queryCallback;
                    LicenseUpgradePresenter.logger.debug("=== onQueryPricesFinished ");
                    LicenseUpgradePresenter.SkuQueryListener listener = iabQueryCallback.callback;
                    // A null or empty price map is reported as an error to the listener, and no
                    // product list is delivered.
                    if (priceInfoMap != null && priceInfoMap.size() != 0) {
                        ArrayList list = new ArrayList<>();
                        // The loop walks the requested product details, not the price map, so
                        // product ids with no returned price are reported and skipped.
                        for (Map.Entry entry : (Set<Map.Entry>) iabQueryCallback.productDetails.entrySet()) {
                            String key = (String) entry.getKey();
                            ProductDetail value = (ProductDetail) entry.getValue();
                            ProductInfo.PriceInfo priceInfo = (ProductInfo.PriceInfo) priceInfoMap.get(key);
                            if (priceInfo == null) {
                                LicenseUpgradePresenter.logger.error("Get null priceInfo from iabProductId: iabProductId", null);
                                StringBuilder builder = new StringBuilder();
                                for (String s : (Set<String>) priceInfoMap.keySet()) {
                                    builder.append(s);
                                    builder.append(",");
                                }
                                // The report lists every id that did come back, to help match up
                                // the missing one.
                                CrashReporter.getInstance()
                                        .report(new IllegalStateException("Get null priceInfo from iabProductId: " + key
                                        + ", responseId: " + builder));
                                continue;
                            }
                            ProductInfo productInfo;
                            if (value instanceof SubscriptionProduct) {
                                productInfo = new ProductInfo(ProductInfo.ProductType.ProSubs, key, priceInfo);
                                SubscriptionProduct subscriptionProduct = (SubscriptionProduct) value;
                                productInfo.period = subscriptionProduct.period;
                                if (subscriptionProduct.hasFreeTrial) {
                                    productInfo.hasFreeTrial = true;
                                    productInfo.freeTrialDays = subscriptionProduct.freeTrialDays;
                                }
                            } else if (value instanceof InAppProduct) {
                                productInfo = new ProductInfo(ProductInfo.ProductType.ProInApp, key, priceInfo);
                                productInfo.period = new BillingPeriod(BillingPeriod.Unit.LIFETIME, 0);
                            } else {
                                // A detail of any other kind leaves productInfo null, but the null
                                // is still added to the list, so consumers must handle null
                                // entries.
                                productInfo = null;
                            }
                            if (productInfo != null) {
                                double discountPercent = value.discountPercent;
                                // Discounts of 0.001 or below are treated as no discount and left
                                // unset.
                                if (discountPercent > 0.001) {
                                    productInfo.discountPercent = discountPercent;
                                }
                            }
                            list.add(productInfo);
                        }
                        IabCallback iabCallback = (IabCallback) listener;
                        LicenseUpgradePresenter.logger.debug("==> loadPlayIabProductSku, onQueryIabProductSkuFinished");
                        LicenseUpgradePresenter callbackPresenter = iabCallback.presenter;
                        LicenseUpgradeView view = (LicenseUpgradeView) callbackPresenter.view;
                        if (view != null) {
                            callbackPresenter.handler.post(new d0_2(view, list, iabQueryCallback.queryContext, 10));
                        }
                        LicenseUpgradePresenter presenter = iabQueryCallback.presenter;
                        LicenseInfo licenseInfo = presenter.licenseController.getLicenseInfo();
                        // Pro users stop here, and so do users with a stored in-app order. A
                        // license refresh runs only when neither applies, or the license info is
                        // null, and only if billing is enabled.
                        if (licenseInfo != null) {
                            if (LicenseUtil.isProLicense(licenseInfo.getLicenseType())) {
                                return;
                            }
                            PurchaseStore purchaseStore = presenter.purchaseStore;
                            String s = purchaseStore.config.getString(purchaseStore.context, "pro_inapp_order_info", null);
                            if (s != null) {
                                try {
                                    JSONObject object = new JSONObject(s);
                                    String orderId = object.getString("order_id");
                                    String productItemId = object.getString("iab_product_item_id");
                                    String paymentId = object.getString("payment_id");
                                    orderInfo = new OrderInfo();
                                    orderInfo.productItemId = productItemId;
                                    orderInfo.orderId = orderId;
                                    orderInfo.paymentId = paymentId;
                                } catch (JSONException e) {
                                    PurchaseStore.logger.error(null, e);
                                }
                            }
                            if (orderInfo != null) {
                                return;
                            }
                        }
                        if (BillingConfig.isEnabled()) {
                            presenter.refreshLicense(false);
                        }
                    } else {
                        Exception e = new Exception("Empty sku Price Info");
                        ((IabCallback) listener).onIabError(e);
                    }
                    return;
                }
            case 2:
                {
                    VungleInitializer initializer = (VungleInitializer) target;
                    VungleInitializer.b((InitializationListener) argument, initializer);
                    return;
                }
            case 3:
                {
                    DisguiseLockPresenter presenter = (DisguiseLockPresenter) target;
                    AppLabel appLabel = (AppLabel) argument;
                    AppLockManager lockController = AppLockManager.getInstance(presenter.lockManager.mAppContext);
                    String packageName = appLabel.packageName;
                    // The app's row is rewritten with the disguise flag set to true; the change is
                    // broadcast and the UI updated only if at least one row was updated.
                    if (lockController.lockedAppDao.setDisguiseLock(packageName, true) > 0) {
                        ConfigChangeController.sendConfigChanged(13, lockController.context);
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
                    if ((monitor.chargeSampleCount %= 60) == 0) {
                        history.addSample(state, 1);
                    }
                    monitor.chargeSampleCount++;
                    if ((monitor.drainSampleCount %= 3600) == 0) {
                        history.addSample(state, 2);
                    }
                    monitor.drainSampleCount++;
                    return;
                }
            case 5:
                {
                    InitEngineActivity activity = (InitEngineActivity) target;
                    InitEngineItem item = (InitEngineItem) argument;
                    Logger2 activityLogger = InitEngineActivity.log;
                    // Marks the item as finished and refreshes only the first adapter row.
                    item.enabled = false;
                    activity.adapter.notifyItemChanged(0);
                    return;
                }
            case 6:
                {
                    PermissionManagerAppPresenter presenter = (PermissionManagerAppPresenter) target;
                    InstalledAppScanner scanner = (InstalledAppScanner) argument;
                    // The scan runs on the calling thread; the result is posted to the presenter's
                    // handler for delivery.
                    ArrayList list = scanner.getInstalledAppsWithPermissions();
                    presenter.handler.post(new RequestRunnable(18, presenter, list));
                    return;
                }
            case 7:
                {
                    Consumer consumer = (Consumer) target;
                    List list = (List) argument;
                    // A copy is passed on, so the consumer cannot change the caller's list.
                    consumer.accept(new ArrayList<>(list));
                    return;
                }
            case 8:
                {
                    RecentAppFragment holder = (RecentAppFragment) target;
                    ArrayList list = (ArrayList) argument;
                    // The transition is set up before submitList, so the list change is animated.
                    TransitionManager.beginDelayedTransition(holder.appList, holder.pendingTasks);
                    holder.appAdapter.submitList(list);
                    return;
                }
            case 9:
                {
                    VideoListActivity activity = (VideoListActivity) target;
                    List list = (List) argument;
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
                    WidgetUpdaterRegistry.WidgetUpdater updater = WidgetUpdaterRegistry.updatersByProvider.get(widgetClass);
                    if (updater != null) {
                        AppWidgetManager instance = AppWidgetManager.getInstance(context);
                        int[] appWidgetIds = instance.getAppWidgetIds(new ComponentName(context, widgetClass));
                        int length = appWidgetIds.length;
                        // Each widget instance of this provider class is updated; a class with no
                        // registered updater is skipped.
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
     * Silently does nothing for a null intent.
     */
    public static void safedkStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
