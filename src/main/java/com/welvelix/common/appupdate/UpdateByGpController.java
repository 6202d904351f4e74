/*
 * Runs the Google Play in-app update flow for the Activity held weakly in activityRef, which
 * callers must set before requestUpdate reads it. requestUpdate creates the AppUpdateManager on
 * first use, registers installStateListener for flexible updates only, and starts the flow. When a
 * flexible download completes, the listener opens UpdateByGpFlexibleDialogActivity from the
 * Activity held by activityProvider. The constructor refreshes remote config and returns early if
 * it is not ready or has no update object.
 */
package com.welvelix.common.appupdate;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;

import androidx.annotation.NonNull;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.safedk.android.utils.Logger;

import app.remoteconfig.AppConfig;
import app.remoteconfig.ConfigKey;
import app.remoteconfig.ConfigObject;

import java.lang.ref.WeakReference;

import logging.Logger2;

public final class UpdateByGpController {
    public static final Logger2 LOG = new Logger2("UpdateByGPController");
    /**
     * volatile makes a write to the shared instance visible to reads on other threads.
     */
    public static volatile UpdateByGpController instance;

    public final InstallStateUpdatedListener installStateListener = new InstallStateUpdatedListener() {
        @Override
        public final void onStateUpdate(@NonNull InstallState state) {

            // The Activity check here only logs; the install state is still processed when the
            // Activity is gone.
            if (activityRef != null) {
                Activity activity = activityRef.get();
                if (activity == null || activity.isFinishing()) {
                    LOG.error("onStateUpdate fail: activity is null or isFinishing", null);
                }
            }
            LOG.debug("InstallStateUpdated state = " + state);
            if (state.installStatus() == InstallStatus.DOWNLOADING) {
                long bytesDownloaded = state.bytesDownloaded();
                long totalBytesToDownload = state.totalBytesToDownload();
                LOG.debug("bytesDownloaded = " + bytesDownloaded + ", " + "totalBytesToDownload = " + totalBytesToDownload);
            }
            // DOWNLOADED means the flexible download finished and waits for install;
            // activityProvider must be an UpdateActivityHolder, as the cast shows, and its
            // Activity starts the confirm screen.
            if (state.installStatus() == InstallStatus.DOWNLOADED) {
                if (activityProvider != null) {
                    Activity activity = ((UpdateActivityHolder) activityProvider).activity;
                    Intent intent = new Intent(activity, UpdateByGpFlexibleDialogActivity.class);
                    startActivitySafely(activity, intent);
                }
            }
        }

        // A null intent is skipped; any other is started directly from the given Activity after a
        // fixed log line.
        public static void startActivitySafely(Activity activity, Intent intent) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
            if (intent == null) {
                return;
            }
            activity.startActivity(intent);
        }
    };
    public AppUpdateManager appUpdateManager;
    /**
     * Held weakly so the controller does not keep a closed Activity alive; every reader must
     * handle get() returning null.
     */
    public WeakReference<Activity> activityRef;
    public UpdateByGpActivityProvider activityProvider;

    /**
     * Each early return leaves appUpdateManager, activityRef and activityProvider null; only
     * installStateListener is set by its initializer.
     */
    public UpdateByGpController() {
        AppConfig.getInstance().refreshFromServer();
        //检查参数配置并获取信息
        if (!AppConfig.getInstance().ready) {
            LOG.error("AppRemoteConfigController is not ready, return.", null);
            return;
        }

        ConfigObject updateData = AppConfig.getInstance().getJsonObject(new ConfigKey(""), null);

        if (updateData == null) {
            LOG.error("RemoteConfig updateData is null, return.", null);
            return;
        }

        boolean enabled = updateData.getBoolean("enabled", false);
        boolean foreground = updateData.getBoolean("foreground", false);
    }

    public static void requestUpdate(UpdateByGpController controller, AppUpdateInfo appUpdateInfo, boolean immediate) {
        LOG.debug("requestUpdate from internal");
        final Activity activity = controller.activityRef.get();

        LOG.debug("requestUpdate");
        controller.activityRef = new WeakReference<>(activity);

        if (activity == null || activity.isFinishing()) {
            LOG.error("requestUpdate fail: activity is null or isFinishing", null);
            return;
        }
        // Created once and reused, so the listener registered below stays attached to the same
        // manager across requests.
        if (controller.appUpdateManager == null) {
            controller.appUpdateManager = AppUpdateManagerFactory.create(activity);
        }

        try {
            // Only the flexible flow downloads in the background and needs a DOWNLOADED callback;
            // the immediate flow is run full screen by Play.
            if (!immediate) {
                // 下载状态监听，主要监听的是 DOWNLOADED 状态
                controller.appUpdateManager.registerListener(controller.installStateListener);
            }

            // 发起应用更新
            controller.appUpdateManager.startUpdateFlowForResult(appUpdateInfo, immediate ? 1 : 0,
                    // The current activity making the update request
                    activity,
                    // 请求码：立即更新 1000，灵活更新 1001
                    immediate ? 1000 : 1001);
        } catch (IntentSender.SendIntentException e) {
            // Raised when the update intent cannot be sent; it is only logged, and a listener
            // registered above stays registered.
            LOG.error(null, e);
        }
    }

    /**
     * Has no members; installStateListener casts it to UpdateActivityHolder to reach the Activity.
     */
    public interface UpdateByGpActivityProvider {
    }
}
