/*
 * Runnable that switches on an int type to run one of many unrelated UI or SDK actions on the
 * stored target object, casting the target to whatever that case needs. The cases close or show
 * guide dialogs, forward to ad SDK entry points, publish an antivirus scan result, queue or run
 * activity steps, and finish a junk clean screen. The target's class must match the case, or the
 * cast throws ClassCastException. Type values not handled by any case leave run without effect.
 */
package ui.dispatch;

import android.app.Activity;
import android.content.SharedPreferences;

import android.view.View;
import androidx.core.content.ContextCompat;
import androidx.media3.common.s_2;
import androidx.recyclerview.widget.ListAdapter;

import pendingtasks.FragmentShowRequest;

import analytics.Analytics;

import pi.AntivirusMainView;
import ora.lib.antivirus.model.ThreatScanResult;

import app.core.AppInfoUtil;

import analytics.userid.ActionRunnable2;
import analytics.userid.BillingManager;

import result.CleanResultInfo;

import clean.master.antivirus.battery.ora.R;
import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;
import com.unity3d.ads.IUnityAdsTokenListener;
import com.unity3d.services.ads.UnityAdsImplementation;
import com.vungle.ads.BannerAd;
import com.vungle.ads.BannerAd$adPlayCallback$1;
import com.vungle.ads.BaseFullscreenAd;
import com.vungle.ads.BaseFullscreenAd$play$1;
import com.vungle.ads.NativeAd;
import com.vungle.ads.NativeAd$adPlayCallback$1;

import common.AppContext;
import logging.Logger2;

import org.greenrobot.eventbus.EventBus;

import event.AllCleanCompleteEvent;

import app.selmemex.view.SelmeMexView;


import app.ui2.ConfigView;

import app.notification.NotificationHelper;

import ora.lib.antivirus.ui.activity.AntivirusMainActivity;
import ora.lib.antivirus.ui.presenter.AntivirusMainPresenter;
import ora.lib.elvifen.ui.activity.ScanElviFenActivity;
import ora.lib.mireria.ui.activity.CleanJunkActivity;
import ora.lib.mireria.ui.presenter.PrepareScanJunkPresenter;
import ora.lib.main.ui.activity.LandingActivity;
import ora.lib.telsara.ui.activity.TelsaRaMainActivity;
import ora.lib.jalrivia.ui.activity.PhotoCompressingActivity;
import ora.lib.videocompress.ui.activity.VideoCompressingActivity;
import ora.lib.videocompress.ui.activity.VideoListActivity;
import ora.lib.widget.activity.WidgetFunctionActivity;
import ora.lib.widget.provider.StorageUsageWidgetProvider;



import app.antivirus.VirusScanner;


public final class DispatchRunnable implements Runnable {
    public final int type;
    public final Object target;

    /**
     * Only stores the pair; nothing runs until run is called, so the target's state is read at run
     * time.
     */
    public DispatchRunnable(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                ((CommonGuideDialogActivity) obj).finish();
                return;
            case 1:
                Activity activity = (Activity) obj;
                // Picks guide code 80 when the package named here is installed on the device,
                // otherwise 81, and shows the dialog over the given activity.
                CommonGuideDialogActivity.showWithCode(AppInfoUtil.isAppInstalled(AppContext.context, "com.samsung.android.lool") ? 80 : 81, activity);
                return;
            case 2:
                // Throws NullPointerException when the target is null.
                java.util.Objects.requireNonNull(obj);
                Logger2 logger2 = BillingManager.LOG;
                throw null;
            case 3:
                // Cases 3 to 6 only forward the target to a static method of the matching ad SDK
                // class.
                UnityAdsImplementation.a((IUnityAdsTokenListener) obj);
                return;
            case 4:
                BannerAd$adPlayCallback$1.c((BannerAd) obj);
                return;
            case 5:
                BaseFullscreenAd$play$1.e((BaseFullscreenAd) obj);
                return;
            case 6:
                NativeAd$adPlayCallback$1.a((NativeAd) obj);
                return;
            case 7:
                VirusScanner virusScanner = (VirusScanner) obj;
                // The listener is cast to AntivirusMainPresenter.ScanCallback, so any other
                // listener type throws. A null listener or a detached view ends the case silently.
                VirusScanner.ScanListener scanListener = virusScanner.scanCallback;
                if (scanListener != null) {
                    AntivirusMainPresenter antivirusMainPresenter = ((AntivirusMainPresenter.ScanCallback) scanListener).presenter;
                    AntivirusMainView antivirusMainView = antivirusMainPresenter.view;
                    if (antivirusMainView != null) {
                        // Mode 0 is Context.MODE_PRIVATE. apply writes the flag asynchronously,
                        // but later reads in this process already see it.
                        SharedPreferences sharedPreferences = antivirusMainView.getContext().getSharedPreferences("main", 0);
                        SharedPreferences.Editor editor = null;
                        if (sharedPreferences != null) {
                            editor = sharedPreferences.edit();
                        }
                        if (editor != null) {
                            editor.putBoolean("has_entered_and_found_threats", true);
                            editor.apply();
                        }
                        // The scan run put the threats and risks, and the safe checks, in the scanner's lists.
                        ThreatScanResult scanResults = new ThreatScanResult();
                        scanResults.maliciousApps.addAll(virusScanner.virusResults);
                        scanResults.malwareApps.addAll(virusScanner.malwareResults);
                        scanResults.adwareApps.addAll(virusScanner.adwareResults);
                        // Riskware results land in pupApps and unknown results in safetyThreats,
                        // so the view's categories differ from the scanner's names.
                        scanResults.pupApps.addAll(virusScanner.riskwareResults);
                        scanResults.safetyThreats.addAll(virusScanner.unknownResults);
                        antivirusMainView.showScanResult(scanResults);
                        // The notification is cancelled only after the view has received the
                        // result.
                        NotificationHelper.getInstance(antivirusMainView.getContext()).cancelNotification(190719);
                        return;
                    }
                    return;
                }
                return;
            case 8:
                AntivirusMainActivity antivirusMainActivity = (AntivirusMainActivity) obj;
                Logger2 logger22 = AntivirusMainActivity.LOG;
                // A finishing activity does nothing, and a paused one queues the action instead of
                // touching its UI.
                if (antivirusMainActivity.isFinishing()) {
                    return;
                }
                if (antivirusMainActivity.isPaused) {
                    // Queue the action until the activity can show it
                    ActionRunnable2 actionRunnable2 = new ActionRunnable2(antivirusMainActivity, 6);
                    FragmentShowRequest fragmentShowRequest = antivirusMainActivity.fragmentShowRequest;
                    // getClass on a null request holder throws NullPointerException before any
                    // entry is built.
                    fragmentShowRequest.getClass();
                    FragmentShowRequest.Entry request = new FragmentShowRequest.Entry();
                    // The queued entry carries an ActionRunnable2 of type 6 and a null extra.
                    request.action = actionRunnable2;
                    request.extra = null;
                    fragmentShowRequest.entries.add(request);
                    return;
                }
                antivirusMainActivity.runWhenReady(new s_2(antivirusMainActivity, 16));
                // Exit is allowed only on this resumed path, after the step is handed to
                // runWhenReady. The paused path leaves the flag unchanged.
                antivirusMainActivity.isExitAllowed = true;
                return;
            case 9:
                ScanElviFenActivity scanElviFenActivity = (ScanElviFenActivity) obj;
                Logger2 logger23 = ScanElviFenActivity.LOG;
                scanElviFenActivity.updateScanState(2);
                return;
            case 10:
                CleanJunkActivity cleanJunkActivity = (CleanJunkActivity) obj;
                Logger2 logger24 = CleanJunkActivity.LOG;
                // getClass here only forces a NullPointerException when the activity is null,
                // before runWhenReady is reached.
                cleanJunkActivity.getClass();
                cleanJunkActivity.runWhenReady(new s_2(cleanJunkActivity, 23));
                return;
            case 11:
                PrepareScanJunkPresenter prepareScanJunkPresenter = (PrepareScanJunkPresenter) obj;
                ConfigView prepareScanJunkView = (ConfigView) prepareScanJunkPresenter.view;
                // A presenter whose view is null skips the update. The view field is cast to
                // ConfigView, so it must be one.
                if (prepareScanJunkView != null) {
                    prepareScanJunkView.setItem(prepareScanJunkPresenter.scanTask);
                    return;
                }
                return;
            case 12:
                LandingActivity landingActivity = (LandingActivity) obj;
                Logger2 logger25 = LandingActivity.LOG;
                if (landingActivity.isFinishing()) {
                    return;
                }
                // Navigation starts before finish, so the landing activity closes only after the
                // next screen is requested.
                landingActivity.navigateToMain();
                landingActivity.finish();
                return;
            case 14:
                ((SelmeMexView) obj).showGameList();
                return;
            case 15:
                TelsaRaMainActivity telsaRaMainActivity = (TelsaRaMainActivity) obj;
                Logger2 logger26 = TelsaRaMainActivity.LOG;
                if (telsaRaMainActivity.isFinishing()) {
                    return;
                }
                // Skipped when the activity is finishing. Otherwise this posts the completion
                // event, swaps the button for the result panel, recolours the status bar and
                // starts the completion animation.
                EventBus.getDefault().post(new AllCleanCompleteEvent());
                // The button turns invisible but keeps its space in the layout.
                telsaRaMainActivity.btnCleanAll.setVisibility(View.INVISIBLE);
                telsaRaMainActivity.llCleanResult.setVisibility(View.VISIBLE);
                AppInfoUtil.prepareStatusBar(telsaRaMainActivity.getWindow());
                AppInfoUtil.setStatusBarColor(telsaRaMainActivity.getWindow(), ContextCompat.getColor(telsaRaMainActivity, R.color.colorPrimary));
                // The message is formatted with initialItemCount, for example 12. The same text is
                // shown and is stored in cleanResultInfo with the notification title.
                String string = telsaRaMainActivity.getString(clean.master.antivirus.battery.ora.R.string.desc_clean_junk_notification_success, new Object[]{Integer.valueOf(telsaRaMainActivity.initialItemCount)});
                telsaRaMainActivity.cleanResultText.setText(string);
                telsaRaMainActivity.cleanResultText.setVisibility(0);
                telsaRaMainActivity.cleanResultInfo = new CleanResultInfo(telsaRaMainActivity.getString(clean.master.antivirus.battery.ora.R.string.title_notification_clean), string);
                telsaRaMainActivity.taskCompleteAnimView.setVisibility(0);
                telsaRaMainActivity.taskCompleteAnimView.startAnimation();
                // isCleaning is set true only after all the result views are updated.
                telsaRaMainActivity.isCleaning = true;
                return;
            case 16:
                PhotoCompressingActivity photoCompressingActivity = (PhotoCompressingActivity) obj;
                // A finishing activity skips the step, so runWhenReady is only called on a live
                // screen.
                if (photoCompressingActivity.isFinishing()) {
                    return;
                }
                photoCompressingActivity.runWhenReady(new androidx.media3.exoplayer.video.a_2(photoCompressingActivity, 23));
                return;
            case 17:
                VideoCompressingActivity videoCompressingActivity = (VideoCompressingActivity) obj;
                videoCompressingActivity.updateResultView();
                return;
            case 18:
                ListAdapter adapter = ((VideoListActivity) obj).videoAdapter;
                // Rebinds every current row: with 5 items, positions 0 through 4 are notified.
                adapter.notifyItemRangeChanged(0, adapter.getItemCount());
                return;
            case 19:
                WidgetFunctionActivity widgetFunctionActivity = (WidgetFunctionActivity) obj;
                int i5 = WidgetFunctionActivity.REQUEST_NONE;
                // The widget is added first, and the analytics event with widget_type StorageUsage
                // is logged only after addWidget returns.
                widgetFunctionActivity.addWidget(StorageUsageWidgetProvider.class, "storage_usage_widget");
                android.support.v4.media.e_2.p("widget_type", "StorageUsage", Analytics.getInstance(), "CLK_AddWidget");
                return;
        }
    }
}
