/*
 * Callback object that implements twelve listener interfaces and forwards each callback to the one
 * target stored with it, cast to the type that callback expects. The kind chooses between two
 * targets only in onNativeAdLoaded and onResult, and onLockedAppsUpdated acts only for kind 19.
 * Every other callback ignores the kind and assumes a single fixed target type. The callbacks
 * cover showing lists and ads, launching screens, passing on permission results and a developer
 * reset of app-lock state.
 */
package androidx.core.view.inputmethod;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import mvp.BasePresenter;

import util.CollectionUtils;

import com.velvotra.core.AdsManager;
import com.safedk.android.utils.Logger;
import com.welvelix.common.ui.view.TitleBar;

import task.UpdateLockedAppsTask;
import app.taskresult.view.ActivityView;
import ora.lib.applock.ui.presenter.AddAppLockPresenter;

import app.remoteconfig.AppConfig;
import app.remoteconfig.ConfigObject;
import app.remoteconfig.ConfigEvaluator;

import app.callback.Consumer2;

import app.core.ForegroundServiceStarter;

import app.base.BaseCleanActivity;
import app.base.BaseMainActivity;

import app.lock.AppLockManager;

import app.mireria.AppNameInserter;

import app.recommend.ClickListener;
import app.recommend.RecommendedFeatureHelper;

import app.taskresult.card.RemoveAdsCardView;
import app.taskresult.view.SelectableItemView;

import app.ui.listitem.ListItemView;

import ads.config.AdConfigHelper;
import adlayout.NativeAdLayouts;

import analytics.Analytics;

import tasks.ContextTask;

import runtime.permission.guide.RuntimePermissionHelper;

import selection.SelectableAdapter;

import logging.Logger2;

import ui.item.TextItem;

import ui.toolkit.HomeNativeAdListener;
import ui.toolkit.MeFragment;

import java.util.HashMap;
import java.util.List;

import ora.clean.ui.view.HomeFeaturesView;
import ora.lib.antivirus.ui.activity.PrepareScanVirusActivity;
import ora.lib.applock.service.AppLockMonitorService;
import ora.lib.applock.ui.activity.AppLockDeveloperActivity;
import ora.lib.applock.ui.presenter.DisguiseLockPresenter;
import ora.lib.elvifen.ui.activity.ScanElviFenActivity;
import ora.lib.emptyfolder.ui.activity.CleanEmptyFolderActivity;
import ora.lib.selmemex.ui.activity.SelmeMexMainActivity;
import ora.lib.videocompress.ui.activity.VideoListActivity;

public final class a_2 implements io.reactivex.rxjava3.functions.Consumer, HomeFeaturesView.Listener, AdsManager.NativeAdLoadListener, AppNameInserter.AppNameInserterCallback, RuntimePermissionHelper.PermissionResultCallback, ListItemView.ItemClickListener, UpdateLockedAppsTask.Listener, Consumer2, SelectableAdapter.OnChangeListener, ClickListener, BaseCleanActivity.ActionCallback, TitleBar.ButtonClickListener {
    /**
     * Read only by onNativeAdLoaded, onResult and onLockedAppsUpdated.
     */
    public final int a;
    /**
     * Each callback casts this to its own expected type, so invoking a callback that does not
     * match the stored target throws ClassCastException.
     */
    public final Object b;

    public a_2(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final void onProceed() {
        CleanEmptyFolderActivity cleanEmptyFolderActivity = (CleanEmptyFolderActivity) this.b;
        Logger2 logger = CleanEmptyFolderActivity.LOG;
        cleanEmptyFolderActivity.onPendingResume();
    }

    @Override
    public final void accept(Object value) {
        BasePresenter basePresenter = (DisguiseLockPresenter) this.b;
        List list = (List) value;
        Logger2 logger = DisguiseLockPresenter.LOG;
        SelectableItemView selectableItemView = (SelectableItemView) basePresenter.view;
        // The list is shown only while the presenter still has a view and the list has items;
        // otherwise the view is left untouched.
        if (selectableItemView != null && !CollectionUtils.isEmpty(list)) {
            selectableItemView.showList(list);
        }
    }

    @Override
    public final void onChanged() {
        ScanElviFenActivity scanElviFenActivity = (ScanElviFenActivity) this.b;
        Logger2 logger = ScanElviFenActivity.LOG;
        ScanElviFenActivity.LOG.info("==> onSelectModified");
        scanElviFenActivity.updateDeleteButton();
    }

    @Override
    public final void onClick(View view) {
        RecommendedFeatureHelper recommendedFeatureHelper = (RecommendedFeatureHelper) this.b;
        Logger2 logger = RecommendedFeatureHelper.logger;
        Context context = recommendedFeatureHelper.context;
        Intent intent = new Intent(context, VideoListActivity.class);
        // The extra launch flag is added only when the context is not an Activity; an Activity
        // context launches without it.
        if (!(context instanceof Activity)) {
            intent.addFlags(268435456);
        }
        // Goes through the wrapper below, which logs the call and skips a null intent.
        safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, intent);
        // After launching, sends a CLK_RecommendedFeature event whose from value is the helper's
        // source name and whose to value is fixed as video_compress.
        Analytics analytics = Analytics.getInstance();
        HashMap hashMap = new HashMap();
        hashMap.put("from", RecommendedFeatureHelper.getSourceName(recommendedFeatureHelper.source));
        hashMap.put("to", "video_compress");
        analytics.sendEvent("CLK_RecommendedFeature", hashMap);
    }

    @Override
    public final void onClick() {
        SelmeMexMainActivity selmeMexMainActivity = (SelmeMexMainActivity) this.b;
        Logger2 logger = SelmeMexMainActivity.LOG;
        int defaultFlag = SelmeMexMainActivity.SuggestShortcutDialog.DEFAULT_FLAG;
        Bundle bundle = new Bundle();
        // A new dialog is built on each click, with shud_cancel_finish passed as false, and shown
        // under the given tag.
        bundle.putBoolean("shud_cancel_finish", false);
        SelmeMexMainActivity.SuggestShortcutDialog suggestShortcutDialog = new SelmeMexMainActivity.SuggestShortcutDialog();
        suggestShortcutDialog.setArguments(bundle);
        suggestShortcutDialog.showSafely(selmeMexMainActivity, "SuggestCreateGameShortcutDialogFragment");
    }

    @Override
    public final void onNativeAdLoaded() {
        int kind = this.a;
        // Starts at 8 and becomes 0 only when remote config enables the remove-ads button for this
        // item's text. That value is then applied to the remove-ads view.
        int visibility = 8;
        Object target = this.b;
        switch (kind) {
            // For kind 15 the target is a MeFragment: the ad container and placeholder swap
            // visibility, and the ad renders into the container with the default layout and the
            // N_MeTab name.
            case 15:
                MeFragment meFragment = (MeFragment) target;
                meFragment.adContainer.setVisibility(0);
                meFragment.nativeAdPlaceholder.setVisibility(8);
                meFragment.nativeAd.render(meFragment.adContainer, NativeAdLayouts.defaultLayout(), "N_MeTab", new HomeNativeAdListener(meFragment));
                return;
            default:
                RemoveAdsCardView removeAdsCardView = (RemoveAdsCardView) target;
                Logger2 logger = RemoveAdsCardView.LOG;
                Context context = removeAdsCardView.getContext();
                // Stops when the card has no context or sits in a finishing Activity, so nothing
                // is drawn on a screen that is going away.
                if (context == null || ((context instanceof Activity) && ((Activity) context).isFinishing())) {
                    return;
                }
                final TextItem data = removeAdsCardView.getData();
                // Data must be set before an ad loads; without it this throws rather than showing
                // anything.
                if (data == null) {
                    throw new IllegalStateException("Data is not set.");
                }
                View view = removeAdsCardView.removeAdsView;
                Logger2 adConfigLogger = AdConfigHelper.logger;
                AppConfig config = AppConfig.getInstance();
                ConfigObject configObject = config.getJsonObject("ads", "ConfigTiny", null);
                final String str = data.text;
                if (configObject != null) {
                    ConfigEvaluator reader = configObject.evaluator;
                    // Looks up ShowRemoveAdsButton, then the item text, in the ads/ConfigTiny
                    // JSON. A non-string value is parsed from its string form, and the parse
                    // defaults to false, so a missing entry or config leaves the view at 8.
                    Object value = reader.getValue(configObject.json, new String[]{"ShowRemoveAdsButton", str});
                    String text;
                    if (value instanceof String) {
                        text = (String) value;
                    } else if (value != null) {
                        text = String.valueOf(value);
                    } else {
                        text = null;
                    }
                    if (reader.parser.parseBoolean(text, false)) {
                        visibility = 0;
                    }
                }
                view.setVisibility(visibility);
                long elapsedRealtime = SystemClock.elapsedRealtime();
                // When DelayToShowTaskResultNativeAd is on and elapsedRealtime is still at most
                // 1000 ms, the ad is posted to run at the 1000 ms mark. For example, at 400 ms the
                // delay is 600 ms. Otherwise the ad shows at once.
                if (!AppConfig.getInstance().getBoolean("ads", "DelayToShowTaskResultNativeAd", false) || elapsedRealtime > 1000) {
                    removeAdsCardView.showAd(str);
                    return;
                } else {
                    removeAdsCardView.postDelayed(new androidx.media3.common.util.c(removeAdsCardView, context, data, 18), 1000 - elapsedRealtime);
                    return;
                }
        }
    }

    /**
     * Logs the call, returns early on a null intent, then starts the activity from the given
     * context.
     */
    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    @Override
    public final void onItemClick(int position, int id) {
        Context context = (AppLockDeveloperActivity) this.b;
        // Only item id 1 acts; other ids are ignored, and the position is never used.
        if (id == 1) {
            // Locking is disabled first, and then stop_monitor is sent to the monitor service
            // through the foreground-service starter.
            lockcore.AppLockManager.getInstance(context).setLockEnabled(false);
            lockcore.AppLockManager controller = lockcore.AppLockManager.getInstance(context);
            Context controllerContext = controller.context;
            Intent intent = new Intent(controllerContext, AppLockMonitorService.class);
            intent.setAction("stop_monitor");
            ForegroundServiceStarter.getInstance(controllerContext).startServiceInternal(intent, false, false, new androidx.constraintlayout.core.state.h_2(24));
            // Resets inited in the app_lock preferences; the write is skipped if the preferences
            // or editor come back null, and apply commits asynchronously.
            SharedPreferences sharedPreferences = context.getSharedPreferences("app_lock", 0);
            SharedPreferences.Editor edit = sharedPreferences == null ? null : sharedPreferences.edit();
            if (edit != null) {
                edit.putBoolean("inited", false);
                edit.apply();
            }
            // Turns off delayed lock, resets the lock type to 1, and sets the pattern hash, PIN
            // hash and security question to null.
            AppLockManager appLockManager = AppLockManager.getInstance(context);
            appLockManager.setDelayLockEnabled(false);
            appLockManager.setLockType(1);
            appLockManager.setPatternCodeHash(null);
            appLockManager.setPinCodeHash(null);
            appLockManager.saveSecurityQuestion(null, null);
            // Runs a ContextTask on a new thread, so this callback does not wait for it, then
            // shows the toast.
            new Thread(new ContextTask(context, 9)).start();
            Toast.makeText(context, "Cleared!", 0).show();
        }
    }

    @Override
    public final void onResult(boolean result) {
        int kind = this.a;
        Object target = this.b;
        // Kind 17 hands the result to PrepareScanVirusActivity's storage check; any other kind
        // treats the target as BaseMainActivity.
        switch (kind) {
            case 17:
                PrepareScanVirusActivity prepareScanVirusActivity = (PrepareScanVirusActivity) target;
                Logger2 logger = PrepareScanVirusActivity.LOG;
                prepareScanVirusActivity.onStoragePermissionChecked(result);
                return;
            default:
                BaseMainActivity baseMainActivity = (BaseMainActivity) target;
                Logger2 mainLogger = BaseMainActivity.LOG3;
                baseMainActivity.onPermissionResult(result);
                return;
        }
    }

    @Override
    public final void onLockedAppsUpdated() {
        // For any kind other than 19 this callback does nothing.
        if (a == 19) {
            // The add app lock screen's choice is saved: the screen is told, and closes.
            ActivityView view = ((AddAppLockPresenter) b).view;
            // A null view skips the notice.
            if (view != null) {
                view.onActivityReady();
            }
        }
    }
}
