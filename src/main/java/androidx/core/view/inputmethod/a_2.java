package androidx.core.view.inputmethod;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Toast;

import androidx.media3.common.MediaMetadata;
import androidx.media3.common.Player;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

import transport.EventStore;

import consumer.ValueConsumer;

import mvp.BasePresenter;

import util.CollectionUtils;

import com.velvotra.core.AdsManager;
import com.applovin.exoplayer2.c.i_2;
import com.applovin.exoplayer2.i.c_2;
import com.applovin.exoplayer2.i.k_2;
import com.applovin.exoplayer2.l.p_2;
import com.applovin.exoplayer2.m.m_2;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.safedk.android.utils.Logger;
import com.welvelix.common.ui.view.TitleBar;

import app.applock.task.AddAppLockTask;

import host.PrimaryPanel;
import host.SecondaryPanel;

import jobs.ActionHolder;

import options.OptionGroup;

import events.EventSource;

import app.remoteconfig.AppConfig;
import app.remoteconfig.ConfigObject;
import app.remoteconfig.ConfigEvaluator;

import app.callback.Consumer2;

import app.core.ForegroundServiceStarter;

import app.base.BaseCleanActivity;
import app.base.BaseMainActivity;

import app.lock.AppLockManager;
import lockcontrol.AppLockController;

import app.mireria.AppNameInserter;

import app.recommend.ClickListener;
import app.recommend.RecommendedFeatureHelper;

import app.taskresult.card.RemoveAdsCardView;
import app.taskresult.view.SelectableItemView;

import app.ui.listitem.ListItemView;

import ads.config.AdConfigHelper;
import adlayout.NativeAdLayouts;

import analytics.Analytics;

import component.DeferredValue;
import component.ValueProvider;

import crash.NativeComponent;
import crash.NativeComponentHolder;

import tasks.ContextTask;

import threads.ThreadPoolHolder;

import runtime.permission.guide.RuntimePermissionHelper;

import selection.SelectableAdapter;

import threading.WorkerRunner;

import logging.Logger2;

import ui.item.TextItem;

import ui.toolkit.HomeNativeAdListener;
import ui.toolkit.MeFragment;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

import ora.clean.ui.view.HomeFeaturesView;
import ora.lib.antivirus.ui.activity.PrepareScanVirusActivity;
import ora.lib.applock.service.AppLockMonitorService;
import ora.lib.applock.ui.activity.AppLockDeveloperActivity;
import ora.lib.applock.ui.presenter.DisguiseLockPresenter;
import ora.lib.elvifen.ui.activity.ScanElviFenActivity;
import ora.lib.emptyfolder.ui.activity.CleanEmptyFolderActivity;
import ora.lib.selmemex.ui.activity.SelmeMexMainActivity;
import ora.lib.videocompress.ui.activity.VideoListActivity;

/**
 * One adapter serves many callback interfaces: a holds the kind chosen by the creator and b the
 * target. Methods with a switch dispatch on the kind, and the rest assume a single target type, so
 * a mismatched target throws ClassCastException.
 */
public final class a_2 implements InputConnectionCompat.OnCommitContentListener, ListenerSet.Event, ValueConsumer, EventSource.Listener, p_2.a_2, i_2.a_2, m_2.b_2.a_2, WorkerRunner.WorkerTask, DeferredValue.ReadyHandler, Continuation, OnFailureListener, HomeFeaturesView.Listener, AdsManager.NativeAdLoadListener, AppNameInserter.AppNameInserterCallback, RuntimePermissionHelper.PermissionResultCallback, ListItemView.ItemClickListener, AddAppLockTask.Listener, Consumer2, SelectableAdapter.OnChangeListener, ClickListener, BaseCleanActivity.ActionCallback, TitleBar.ActionListener, OptionGroup.Listener {
    public final int a;
    public final Object b;

    public a_2(Object target, int kind) {
        this.a = kind;
        this.b = target;
    }

    @Override
    public final void onProceed() {
        CleanEmptyFolderActivity cleanEmptyFolderActivity = (CleanEmptyFolderActivity) this.b;
        Logger2 logger = CleanEmptyFolderActivity.LOG;
        cleanEmptyFolderActivity.showAnimationOnEnter();
    }

    @Override
    public final void accept(Object value) {
        BasePresenter basePresenter = (DisguiseLockPresenter) this.b;
        List list = (List) value;
        Logger2 logger = DisguiseLockPresenter.LOG;
        SelectableItemView selectableItemView = (SelectableItemView) basePresenter.view;
        // Nothing is shown when no view is attached or the list is empty.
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
        // Starting an Activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK
        // (268435456), otherwise startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(268435456);
        }
        safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(context, intent);
        Analytics analytics = Analytics.getInstance();
        HashMap hashMap = new HashMap();
        hashMap.put("from", RecommendedFeatureHelper.getSourceName(recommendedFeatureHelper.source));
        hashMap.put("to", "video_compress");
        analytics.sendEvent("CLK_RecommendedFeature", hashMap);
    }

    @Override
    public final void onCompleted() {
        int kind = this.a;
        Object target = this.b;
        // Kinds 4 and 5 refresh the owning panel, and any other kind performs the held action.
        switch (kind) {
            case 4:
                ((PrimaryPanel.Callback) target).owner.refresh();
                return;
            case 5:
                ((SecondaryPanel.Callback) target).owner.refresh();
                return;
            default:
                ((ActionHolder) target).action.perform();
                return;
        }
    }

    @Override
    public final Object execute() {
        return ((EventStore) this.b).runLocked();
    }

    @Override // androidx.core.view.inputmethod.InputConnectionCompat.OnCommitContentListener
    public final boolean onCommitContent(InputContentInfoCompat inputContentInfoCompat, int flags, Bundle bundle) {
        return InputConnectionCompat.a((View) this.b, inputContentInfoCompat, flags, bundle);
    }

    @Override
    public final void onTriggered() {
        SelmeMexMainActivity selmeMexMainActivity = (SelmeMexMainActivity) this.b;
        Logger2 logger = SelmeMexMainActivity.LOG;
        int defaultFlag = SelmeMexMainActivity.SuggestShortcutDialog.DEFAULT_FLAG;
        Bundle bundle = new Bundle();
        bundle.putBoolean("shud_cancel_finish", false);
        SelmeMexMainActivity.SuggestShortcutDialog suggestShortcutDialog = new SelmeMexMainActivity.SuggestShortcutDialog();
        suggestShortcutDialog.setArguments(bundle);
        suggestShortcutDialog.showSafely(selmeMexMainActivity, "SuggestCreateGameShortcutDialogFragment");
    }

    @Override
    public final void onDefaultDisplayChanged(Display display) {
        m_2.a((m_2) this.b, display);
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exception) {
        RemoteConfigManager.b((RemoteConfigManager) this.b, exception);
    }

    @Override
    public final void onNativeAdLoaded() {
        int kind = this.a;
        // Visibility starts as GONE (8). The remove-ads view becomes VISIBLE (0) only when remote
        // config explicitly enables it for this item.
        int visibility = 8;
        Object target = this.b;
        switch (kind) {
            // Kind 15 is the Me tab's native ad, and every other kind is a RemoveAdsCardView.
            case 15:
                MeFragment meFragment = (MeFragment) target;
                // The loaded ad replaces the placeholder: the container becomes VISIBLE (0) and
                // the placeholder GONE (8).
                meFragment.adContainer.setVisibility(0);
                meFragment.nativeAdPlaceholder.setVisibility(8);
                meFragment.nativeAd.render(meFragment.adContainer, NativeAdLayouts.defaultLayout(), "N_MeTab", new HomeNativeAdListener(meFragment));
                return;
            default:
                RemoveAdsCardView removeAdsCardView = (RemoveAdsCardView) target;
                Logger2 logger = RemoveAdsCardView.LOG;
                Context context = removeAdsCardView.getContext();
                // Nothing is shown when the context is missing or its Activity is finishing.
                if (context == null || ((context instanceof Activity) && ((Activity) context).isFinishing())) {
                    return;
                }
                final TextItem data = removeAdsCardView.getData();
                // Data must be set before an ad loads, because its text keys the config lookup and
                // is passed to showAd.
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
                    // This looks up ShowRemoveAdsButton and then the item text inside the
                    // ConfigTiny object. Non-string values are stringified, and null falls back to
                    // false.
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
                // elapsedRealtime counts milliseconds since boot. The ad shows at once unless the
                // delay flag is on and under 1000 ms have passed; in that case it waits for the
                // rest, so 400 ms elapsed gives a 600 ms delay.
                long elapsedRealtime = SystemClock.elapsedRealtime();
                if (!AppConfig.getInstance().getBoolean("ads", "DelayToShowTaskResultNativeAd", false) || elapsedRealtime > 1000) {
                    removeAdsCardView.showAd(str);
                    return;
                } else {
                    removeAdsCardView.postDelayed(new androidx.media3.common.util.c(removeAdsCardView, context, data, 18), 1000 - elapsedRealtime);
                    return;
                }
        }
    }

    @Override // com.applovin.exoplayer2.c.i_2.a_2
    public final void releaseOutputBuffer(i_2 buffer) {
        c_2.a((c_2) this.b, (k_2) buffer);
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        CountDownLatch countDownLatch = (CountDownLatch) this.b;
        ExecutorService executorService = ThreadPoolHolder.executor;
        // The latch counts down whether the task succeeded or failed, and the null result only
        // ends the continuation.
        countDownLatch.countDown();
        return null;
    }

    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // A null intent is silently skipped instead of reaching startActivity.
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    @Override
    public final void invoke(Object listener) {
        // Kinds 1 and 3 notify media3 listeners with the stored metadata or event time, and other
        // kinds forward to com.applovin.exoplayer2.a.a_2.m.
        switch (this.a) {
            case 1:
                androidx.media3.common.SimpleBasePlayer.R((MediaMetadata) this.b, (Player.Listener) listener);
                return;
            case 3:
                androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector.o0((AnalyticsListener.EventTime) this.b, (AnalyticsListener) listener);
                return;
            default:
                com.applovin.exoplayer2.a.a_2.m((com.applovin.exoplayer2.a.b_2.a_2) this.b, (com.applovin.exoplayer2.a.b_2) listener);
                return;
        }
    }

    @Override
    public final void onItemClick(int position, int id) {
        Context context = (AppLockDeveloperActivity) this.b;
        int defaultFlag = AppLockDeveloperActivity.defaultFlag;
        // Only item id 1 acts. It resets app lock by disabling the controller before telling
        // AppLockMonitorService to stop, then clearing the inited flag, the lock settings, both
        // stored hashes and the security question.
        if (id == 1) {
            AppLockController.getInstance(context).setEnabled(false);
            AppLockController controller = AppLockController.getInstance(context);
            Context controllerContext = controller.context;
            Intent intent = new Intent(controllerContext, AppLockMonitorService.class);
            intent.setAction("stop_monitor");
            ForegroundServiceStarter.getInstance(controllerContext).startServiceInternal(intent, false, false, new androidx.constraintlayout.core.state.h_2(24));
            // Mode 0 is MODE_PRIVATE. The null checks let the remaining reset steps run even
            // without preferences.
            SharedPreferences sharedPreferences = context.getSharedPreferences("app_lock", 0);
            SharedPreferences.Editor edit = sharedPreferences == null ? null : sharedPreferences.edit();
            if (edit != null) {
                edit.putBoolean("inited", false);
                edit.apply();
            }
            AppLockManager appLockManager = AppLockManager.getInstance(context);
            appLockManager.setDelayLockEnabled(false);
            appLockManager.setLockType(1);
            appLockManager.setPatternCodeHash(null);
            appLockManager.setPinCodeHash(null);
            appLockManager.saveSecurityQuestion(null, null);
            new Thread(new ContextTask(context, 9)).start();
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast.makeText(context, "Cleared!", 0).show();
        }
    }

    @Override
    public final void onReady(ValueProvider provider) {
        NativeComponentHolder holder = (NativeComponentHolder) this.b;
        // Level 3 is Log.DEBUG, so the message appears only when that tag is loggable at debug
        // level.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
        }
        NativeComponent component = (NativeComponent) provider.get();
        // The component is stored in the holder only once the provider reports it ready.
        holder.componentRef.set(component);
    }

    @Override
    public final void onResult(boolean result) {
        int kind = this.a;
        Object target = this.b;
        // Kind 17 routes the storage permission result to PrepareScanVirusActivity, and any other
        // kind goes to BaseMainActivity.onPermissionResult.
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
}
