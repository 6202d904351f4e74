/*
 * Runnable whose actionType picks one of fifteen branches: 0 to 13, plus a default for any other
 * value. target and argument are cast to the types that branch needs, so a mismatched pair fails
 * with ClassCastException only when run. Branches 0 to 3 open device settings screens for the
 * permission utilities and show guide dialogs. The rest forward to static library methods, deliver
 * results to presenters, activities and views, or read the screenshot recycle-bin table. Each
 * branch returns right after its action, and no state is kept between runs.
 */
package app.permission2;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.Settings;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.core.content.ContextCompat;
import androidx.core.util.Consumer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.AdType;

import app.protection.view.ScanResultView;

import app.core.AppInfoUtil;

import handlers.BreakInAlertRunnable;
import handlers.BreakInAlertUpdateRunnable;

import clean.master.antivirus.battery.ora.R;

import com.velvotra.core.AdsManager;
import com.safedk.android.utils.Logger;
import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager;
import com.vungle.ads.BannerAd;
import com.vungle.ads.InitializationListener;
import com.vungle.ads.VungleError;
import com.vungle.ads.internal.VungleInitializer;

import dao.BookmarkDatabase;


import notify.InitEngineItem;

import compresscontract.PhotoCompressingView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;

import mvp.BasePresenter;

import ora.lib.antivirus.ui.presenter.AntivirusAppsPresenter;
import ora.lib.applock.ui.presenter.BreakInAlertListPresenter;
import ora.lib.common.avengine.model.ScanResult;
import ora.lib.main.ui.activity.InitEngineActivity;
import ora.lib.videocompress.ui.activity.CompressPreviewActivity;
import ora.lib.wifisecurity.ui.activity.RiskWifiAdapter;
import actions.DelayedActionRunnable;
import app.wifi.whitelist.ResultInfo;
import ora.lib.wifisecurity.ui.activity.WifiSecurityMainActivity;
import ora.lib.wifisecurity.ui.presenter.WifiSecurityWhiteListPresenter;

import screenshot.TimedFile;

import screenshot2.ScreenshotManager;

import util.CollectionUtils;

import app.wifi.whitelist.WifiScanInfo;

import contract.WhiteListViewContract;

public final class PermissionActionTask implements Runnable {
    public final int actionType;
    /**
     * Its runtime type must match what the chosen actionType casts it to.
     */
    public final Object target;
    /**
     * Paired with target; also cast per branch, so its type depends on actionType.
     */
    public final Object argument;

    public PermissionActionTask(int actionType, Object target, Object argument) {
        this.actionType = actionType;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        Object arg = argument;
        Object target = this.target;
        switch (actionType) {
            case 0:
                HuaweiPermissionUtil huawei = (HuaweiPermissionUtil) target;
                Activity activity = (Activity) arg;
                huawei.openProtectedAppsSettings(activity);
                // A version below 5.0 gets 16, 8.0 and up gets 21, and the rest get 17. For
                // example, 6.0 fails both tests and gives 17, while -1 (unparsed) gives 16. From
                // 8.0 on, openProtectedAppsSettings has also posted HuaweiGuideTask's own dialog.
                final int guideType =
                        (huawei.emuiVersion < 5.0) ? 16 : (huawei.emuiVersion >= 8.0f) ? 21 : 17;
                CommonGuideDialogActivity.showWithCode(guideType, activity);
                return;
            case 1:
                MiuiPermissionUtil miui = (MiuiPermissionUtil) target;
                Activity activity1 = (Activity) arg;
                // getClass only makes a null target fail here with NullPointerException; the
                // editor call itself is static.
                miui.getClass();
                MiuiPermissionUtil.openAppPermissionEditor(activity1, 35);
                return;
            case 2:
                OppoPermissionUtil oppo = (OppoPermissionUtil) target;
                Activity activity2 = (Activity) arg;
                oppo.getClass();
                // The overlay screen is started first. The guide activity in this app's package is
                // started right after it, with the extra "SayWhat" set to 3. Neither start is
                // caught here.
                safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(activity2,
                        new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION));
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(activity2.getPackageName(), "com.welvelix.common.permissionguide.activity.BlackBackgroundCommonGuideDialogActivity"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("SayWhat", 3);
                safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(activity2, intent);
                return;
            case 3:
                VivoPermissionUtil vivo = (VivoPermissionUtil) target;
                final Activity activity3 = (Activity) arg;
                vivo.getClass();
                try {
                    // When that package has no launch intent, the method returns without starting
                    // anything or showing dialog 64. Any exception is logged and swallowed.
                    final Intent launchIntentForPackage = activity3.getPackageManager().getLaunchIntentForPackage("com.iqoo.secure");
                    if (launchIntentForPackage != null) {
                        safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(activity3, launchIntentForPackage);
                        CommonGuideDialogActivity.showWithCode(64, activity3);
                    }
                    return;
                } catch (Exception e) {
                    VivoPermissionUtil.logger.d(null, e);
                    return;
                }
            case 4:
                // Branches 4 to 6 only pass target and argument to static methods of the library
                // classes.
                com.unity3d.services.ads.gmascar.managers.BiddingBaseManager.a((BiddingBaseManager) target, (String) arg);
                return;
            case 5:
                BannerAd.c((BannerAd) target, (VungleError) arg);
                return;
            case 6:
                VungleInitializer.a((InitializationListener) target, (VungleError) arg);
                return;
            case 7: {
                AntivirusAppsPresenter presenter = (AntivirusAppsPresenter) target;
                ScanResult result = (ScanResult) arg;
                ScanResultView antivirusView = presenter.view;
                // With a null view, the scan result is dropped.
                if (antivirusView != null) {
                    antivirusView.showScanResult(result);
                }
                return;
            }
            case 8: {
                BreakInAlertListPresenter presenter = (BreakInAlertListPresenter) target;
                Map map = (Map) arg;
                // The list's selected alerts (id -> photo path) are deleted, then the list is read
                // again. An empty or null map skips both the deletes and the reload.
                if (map != null && !map.isEmpty()) {
                    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                        BreakInAlertUpdateRunnable.deleteAlert(presenter, (Long) entry.getKey(), (String) entry.getValue());
                    }
                    // The reload starts on a new thread, and only after every deleteAlert call has
                    // returned.
                    new Thread(new BreakInAlertRunnable(presenter, 0)).start();
                }
                return;
            }
            case 9: {
                InitEngineActivity initActivity = (InitEngineActivity) target;
                InitEngineItem data = (InitEngineItem) arg;
                // The countdown path is taken only when an interstitial for "I_InitEngine" is
                // available and no ad is already showing. Otherwise completion is shown at once.
                if (AdsManager.getInstance().isAdAvailable(AdType.Interstitial, "I_InitEngine")
                        && !AdsManager.getInstance().isAdShowing()) {
                    initActivity.countDownThenComplete(data, 200L, 30);
                } else {
                    initActivity.showCompletion(data);
                }
                return;
            }
            case 10:
                ((PhotoCompressingView) target).onCompressStart(((List) arg).size());
                return;
            case 11: {
                ScreenshotManager controller = (ScreenshotManager) target;
                Consumer consumer = (Consumer) arg;
                ArrayList list = new ArrayList<>();
                BookmarkDatabase dao = controller.cleaner;
                // Each row in the time window becomes a TimedFile. The consumer gets them as one
                // list, which is empty when no row matches.
                String[] selectionArgs = new String[2];
                long currentTimeMillis = System.currentTimeMillis();
                SQLiteDatabase readableDatabase = dao.dbHelper.getReadableDatabase();
                // Entries deleted within the last seven days
                selectionArgs[0] = String.valueOf(currentTimeMillis - 7 * 86400000L);
                // The lower bound is now minus 604,800,000 ms (7 × 86,400,000) and is inclusive.
                // The upper bound is now and is exclusive, so a row stamped exactly now is left
                // out.
                selectionArgs[1] = String.valueOf(currentTimeMillis);
                Cursor cursor = readableDatabase.query("screenshot_recycle_bin", null,
                        "deleted_time >= ? AND deleted_time < ?", selectionArgs, null, null, null);
                int sourcePathIndex = cursor.getColumnIndex("source_path");
                int uuidIndex = cursor.getColumnIndex("uuid");
                int deletedTimeIndex = cursor.getColumnIndex("deleted_time");
                try {
                    if (cursor != null && cursor.moveToFirst()) {
                        do {
                            // The _id column is looked up for each row. If it is missing,
                            // IllegalArgumentException is thrown and rethrown below after the
                            // cursor is closed.
                            int idIndex = cursor.getColumnIndex("_id");
                            if (idIndex < 0) {
                                throw new IllegalArgumentException("No Column:_id");
                            }
                            long id = cursor.getLong(idIndex);
                            list.add(new TimedFile(cursor.getString(sourcePathIndex), cursor.getString(uuidIndex),
                                    id, cursor.getLong(deletedTimeIndex)));
                        } while (cursor.moveToNext());
                    }
                } catch (Throwable e) {
                    // On any failure the cursor is closed, a close error is kept as suppressed,
                    // and the original is rethrown, so the consumer is never called.
                    if (cursor != null) {
                        try {
                            cursor.close();
                        } catch (Throwable closeError) {
                            e.addSuppressed(closeError);
                        }
                    }
                    throw e;
                }
                if (cursor != null) {
                    cursor.close();
                }
                // The consumer is called on the thread that runs this task.
                consumer.accept(list);
                return;
            }
            case 12: {
                CompressPreviewActivity compressActivity = (CompressPreviewActivity) target;
                ExecutorService service = (ExecutorService) arg;
                // shutdown lets tasks already submitted finish but rejects new ones, and it does
                // not wait for them before the preview is shown.
                service.shutdown();
                compressActivity.showVideo(0);
                return;
            }
            case 13: {
                WifiSecurityMainActivity wifiActivity = (WifiSecurityMainActivity) target;
                List items = (List) arg;
                // The scan animation stops first, whichever result page follows.
                wifiActivity.scanAnimView.cancelAnimation();
                ArrayList riskItems = new ArrayList<>();
                // Only results with a nonzero code (a found risk) are shown.
                for (ResultInfo item : (List<ResultInfo>) items) {
                    if (item.code != 0) {
                        riskItems.add(item);
                    }
                }
                if (riskItems.isEmpty()) {
                    // No risks: the scan page gives way to the safe mark, then move on
                    wifiActivity.flipper.setVisibility(View.GONE);
                    AppInfoUtil.prepareStatusBar(wifiActivity.getWindow());
                    AppInfoUtil.setStatusBarColor(wifiActivity.getWindow(), ContextCompat.getColor(wifiActivity, R.color.colorPrimary));
                    wifiActivity.riskResultLayout.setVisibility(View.GONE);
                    wifiActivity.safeLayout.setVisibility(View.VISIBLE);
                    wifiActivity.okIcon.setVisibility(View.VISIBLE);
                    ViewPropertyAnimator animator = wifiActivity.okIcon
                            .animate().alpha(1.0F).scaleX(1.0F).scaleY(1.0F);
                    long duration = 500;
                    animator.setDuration(duration).start();
                    // The next step (the result page) is posted after the same 500 ms as the
                    // animation so it runs once the mark is shown.
                    wifiActivity.handler2.postDelayed(wifiActivity.wrapWeakRunnable(new DelayedActionRunnable(wifiActivity, 2)), duration);
                } else {
                    // Risk branch: the flipper moves to its next child, and the list shows only
                    // riskItems, not the full list passed in.
                    wifiActivity.flipper.showNext();
                    wifiActivity.riskResultLayout.setVisibility(View.VISIBLE);
                    RecyclerView recyclerView = (RecyclerView) wifiActivity.findViewById(R.id.rv_risk_items);
                    recyclerView.setLayoutManager(new LinearLayoutManager(wifiActivity));
                    recyclerView.setAdapter(new RiskWifiAdapter(riskItems));
                }
                return;
            }
            default: {
                // Any actionType outside 0 to 13 lands here. The presenter's view is cast to
                // WhiteListViewContract, and a null view drops the entry.
                BasePresenter presenter = (WifiSecurityWhiteListPresenter) target;
                WifiScanInfo wifi = (WifiScanInfo) arg;
                WhiteListViewContract whiteListView = (WhiteListViewContract) presenter.view;
                if (whiteListView != null) {
                    whiteListView.onWifiAdded(wifi);
                }
                return;
            }
        }
    }

    /**
     * Logs the call, ignores a null intent, then starts the activity. Exceptions from
     * startActivity reach the caller, which is why branch 3 wraps its call in try.
     */
    public static void safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
