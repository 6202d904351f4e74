/*
 * Handles clicks for several unrelated screens from one class, with target and payload objects
 * supplied per case. Each case casts both fields to the types its action expects, so a listener
 * built with a mismatched pair fails with ClassCastException only when clicked. The cases cover
 * skipping an app update, clearing a search box, opening a system special-access settings screen,
 * playing a video, and adding a scanned network to a whitelist. Activities are started through two
 * static wrappers that log the call and skip a null intent.
 */
package app.shell;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.media3.common.y_2;

import com.safedk.android.utils.Logger;
import com.welvelix.common.appupdate.UpdateController;
import com.welvelix.common.appupdate.UpdateDialogFragment;
import com.welvelix.common.ui.view.TitleBar;

import java.util.HashMap;

import analytics.Analytics;
import app.permission.ui.SpecialAccessAdapter;
import app.wifi.whitelist.WifiScanInfo;
import ora.lib.videocompress.model.VideoInfo;
import ora.lib.videocompress.ui.activity.CompressPreviewActivity;
import ora.lib.videocompress.ui.activity.VideoPlayerActivity;
import ora.lib.wifisecurity.ui.activity.WifiSecurityWhiteListActivity;
import permission.SpecialAccessItem;
import permissionmanager.SpecialAccessFragment;
import logging.Logger2;
import common.PrefStore;

/* Click listener shared by several screens; the action value selects the behavior. */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Values 0 to 3 pick a case; any other value runs the whitelist case.
     */
    public final int action;
    /**
     * The data the action uses, such as a version, an access item, a video or a scan result.
     */
    public final Object payload;
    /**
     * The object the action works on, such as a dialog, adapter, activity or view holder; case 1
     * never reads it.
     */
    public final Object target;

    public ActionClickListener(int action, Object target, Object payload) {
        this.action = action;
        this.target = target;
        this.payload = payload;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // Skip button of the update dialog.
                UpdateDialogFragment updateDialogFragment = (UpdateDialogFragment) this.target;
                UpdateController.VersionInfo versionInfo = (UpdateController.VersionInfo) this.payload;
                int defaultIndex = UpdateDialogFragment.DEFAULT_INDEX;
                UpdateController updateController = UpdateController.getInstance();
                Logger2 log = UpdateController.LOG;
                log.i("User clicked skip button");
                // Without an activity there is no context to store the skip in, but the dialog is
                // still dismissed below.
                if (updateDialogFragment.getActivity() == null) {
                    log.d("dialogFragment or activity is null", null);
                } else {
                    Context applicationContext = updateDialogFragment.getActivity().getApplicationContext();
                    // Only a skippable version is recorded. Its versionCode is stored under the
                    // SkippedLatestVersionCode key of the update controller's preference store,
                    // and then clearDownloadedApk runs with the same context and store.
                    if (updateController.isSkippable(versionInfo)) {
                        log.i("Version is skippable, reset update info and delete downloaded file");
                        long versionCode = versionInfo.versionCode;
                        PrefStore prefStore = updateController.prefs;
                        prefStore.setLong(versionCode, applicationContext, "SkippedLatestVersionCode");
                        UpdateController.clearDownloadedApk(applicationContext, prefStore);
                    } else {
                        log.i("Version is not skippable, do nothing");
                    }
                }
                // Reached on every path of this case.
                updateDialogFragment.dismiss();
                return;
            // Clears the search field held by the payload.
            case 1:
                ((TitleBar.SearchViews) this.payload).searchEditText.setText(null);
                return;
            case 2:
                // The fragment is reached through the adapter's listener, and nothing happens once
                // it has no activity.
                SpecialAccessAdapter specialAccessAdapter = (SpecialAccessAdapter) this.target;
                SpecialAccessItem specialAccessItem = (SpecialAccessItem) this.payload;
                int accessType = specialAccessItem.type;
                Fragment specialAccessFragment = (SpecialAccessFragment) specialAccessAdapter.listener.target;
                int defaultType = SpecialAccessFragment.DEFAULT_TYPE;
                FragmentActivity activity = specialAccessFragment.getActivity();
                if (activity != null) {
                    // Access types 0 to 5 each send a CLK_PM_SpecialAccess event whose "to" value
                    // names the screen, then open the matching system settings action. Type 4, for
                    // example, sends OptimizeBatteryUsage and opens the battery optimization
                    // settings. Other types do nothing. The event is sent before the activity
                    // starts, so it is recorded even if starting the screen throws.
                    if (accessType != 0) {
                        if (accessType != 1) {
                            if (accessType != 2) {
                                if (accessType != 3) {
                                    if (accessType != 4) {
                                        if (accessType == 5) {
                                            Analytics analytics = Analytics.getInstance();
                                            HashMap hashMap = new HashMap();
                                            hashMap.put("to", "UsageDataAccess");
                                            analytics.sendEvent("CLK_PM_SpecialAccess", hashMap);
                                            safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(activity, new Intent("android.settings.USAGE_ACCESS_SETTINGS"));
                                        }
                                    } else {
                                        Analytics analytics = Analytics.getInstance();
                                        HashMap hashMap = new HashMap();
                                        hashMap.put("to", "OptimizeBatteryUsage");
                                        analytics.sendEvent("CLK_PM_SpecialAccess", hashMap);
                                        safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(activity, new Intent("android.settings.IGNORE_BATTERY_OPTIMIZATION_SETTINGS"));
                                    }
                                } else {
                                    Analytics analytics = Analytics.getInstance();
                                    HashMap hashMap = new HashMap();
                                    hashMap.put("to", "NotificationAccess");
                                    analytics.sendEvent("CLK_PM_SpecialAccess", hashMap);
                                    safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(activity, new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
                                }
                            } else {
                                Analytics analytics = Analytics.getInstance();
                                HashMap hashMap = new HashMap();
                                hashMap.put("to", "ChangeSystemSettings");
                                analytics.sendEvent("CLK_PM_SpecialAccess", hashMap);
                                safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(activity, new Intent("android.settings.action.MANAGE_WRITE_SETTINGS"));
                            }
                        } else {
                            Analytics analytics = Analytics.getInstance();
                            HashMap hashMap = new HashMap();
                            hashMap.put("to", "DoNotDisturb");
                            analytics.sendEvent("CLK_PM_SpecialAccess", hashMap);
                            safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(activity, new Intent("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS"));
                        }
                    } else {
                        Analytics analytics = Analytics.getInstance();
                        HashMap hashMap = new HashMap();
                        hashMap.put("to", "DisplayOnTop");
                        analytics.sendEvent("CLK_PM_SpecialAccess", hashMap);
                        safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(activity, new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION"));
                    }
                }
                return;
            case 3:
                // Opens the video player on the file path from videoInfo.data, passed as the
                // vpa:path extra.
                CompressPreviewActivity compressPreviewActivity = (CompressPreviewActivity) this.target;
                VideoInfo videoInfo = (VideoInfo) this.payload;
                Logger2 logger2 = CompressPreviewActivity.LOG;
                String path = videoInfo.data;
                Intent intent = new Intent(compressPreviewActivity, VideoPlayerActivity.class);
                intent.putExtra("vpa:path", path);
                safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(compressPreviewActivity, intent);
                return;
            default:
                // Adds the scanned network to the whitelist through the host activity's presenter.
                // The click is ignored when the holder's outer fragment is hosted by any other
                // activity.
                WifiSecurityWhiteListActivity.AddWhiteListDialogFragment.AlternativeWifiViewHolder alternativeWifiViewHolder = (WifiSecurityWhiteListActivity.AddWhiteListDialogFragment.AlternativeWifiViewHolder) this.target;
                WifiScanInfo wifiScanInfo = (WifiScanInfo) this.payload;
                FragmentActivity hostActivity = alternativeWifiViewHolder.outer.getActivity();
                if (hostActivity instanceof WifiSecurityWhiteListActivity) {
                    ((WifiSecurityWhiteListActivity) hostActivity).presenterDelegate.getPresenter().addToWhiteList(wifiScanInfo);
                    return;
                }
                return;
        }
    }

    /**
     * Logs a debug line naming the call, then starts the activity unless the intent is null.
     */
    public static void safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    /**
     * Works the same way as the Activity wrapper, for any Context.
     */
    public static void safedk_Context_startActivity_97cb3195734cf5c9cc3418feeafa6dd6(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
