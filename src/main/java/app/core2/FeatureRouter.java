/*
 * Routes a feature key string to the screen that serves it. routeFeature compares the key
 * case-insensitively against a fixed chain of names. Most branches pass the activity and a target
 * activity class to a_2.p, while app lock, the sale screen, news and antivirus with extras use
 * their own entry points. The Bundle matters only for antivirus and news, and missing required
 * values there make the call return false. The boolean result tells the caller whether the key was
 * handled.
 */
package app.core2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.constraintlayout.core.a_2;

import applock.AppLockHelper;
import com.safedk.android.utils.Logger;
import logging.Logger2;

import ora.lib.antivirus.ui.activity.AntivirusAppsActivity;
import ora.lib.antivirus.ui.activity.PrepareScanVirusActivity;
import ora.lib.antivirus.ui.activity.VirusPatternUpdateActivity;
import ora.lib.appdiary.ui.activity.AppDiaryActivity;
import ora.lib.appmanager.ui.activity.AppManagerActivity;
import ora.lib.battery.ui.activity.BatteryInfoMainActivity;
import ora.lib.elvifen.ui.activity.ScanElviFenActivity;
import ora.lib.clipboardmanager.ui.activity.ClipboardManagerActivity;
import ora.lib.devicestatus.ui.activity.DeviceStatusActivity;
import ora.lib.duplicatefiles.ui.activity.DuplicateFilesMainActivity;
import ora.lib.emptyfolder.ui.activity.EmptyFolderMainActivity;
import ora.lib.selmemex.ui.activity.SelmeMexMainActivity;
import ora.lib.mireria.ui.activity.PrepareScanJunkActivity;
import ora.lib.main.ui.activity.ChristmasSaleActivity;
import ora.lib.networkspeed.ui.activity.PrepareNetworkSpeedTestActivity;
import ora.lib.networktraffic.ui.activity.NetworkTrafficMainActivity;
import ora.lib.news.ui.activity.NewsActivity;
import ora.lib.telsara.ui.activity.TelsaRaMainActivity;
import ora.lib.permissionmanager.ui.activity.PermissionManagerMainActivity;
import ora.lib.jalrivia.ui.activity.JalriViaWelcomeActivity;
import ora.lib.recentapp.ui.activity.RecentAppMainActivity;
import ora.lib.screenshotclean.ui.activity.ScreenshotMainActivity;
import ora.lib.securebrowser.ui.activity.WebBrowserActivity;
import ora.lib.alvavel.ui.activity.AlvaVelMainActivity;
import ora.lib.toolbar.ui.activity.ToolbarSettingActivity;
import ora.lib.torch.ui.activity.TorchActivity;
import ora.lib.videocompress.ui.activity.VideoListActivity;
import ora.lib.whatsappcleaner.ui.activity.MelmeRelMainActivity;
import ora.lib.wifisecurity.ui.activity.WifiSecurityMainActivity;

public final class FeatureRouter {

    /**
     * Shared static logger; routeFeature uses it to trace each request.
     */
    public static final Logger2 logger = Logger2.forClass(FeatureRouter.class);

    /**
     * Returns true only when a branch navigated or showed the lock screen. A null toFeature
     * matches no key because equalsIgnoreCase(null) is false, so it falls through to false. Case
     * is ignored, so "JUNK_CLEAN" takes the first branch.
     */
    public static boolean routeFeature(Activity activity, String toFeature, Bundle extra) {
        // The key is logged before any matching, so unknown keys also leave a trace.
        logger.debug(android.support.v4.media.a_2.h("==> routeFeature, toFeature: ", toFeature));
        if ("junk_clean".equalsIgnoreCase(toFeature)) {
            a_2.p(activity, PrepareScanJunkActivity.class);

        } else if ("notification_cleaner".equalsIgnoreCase(toFeature)) {
            a_2.p(activity, TelsaRaMainActivity.class);

        } else if ("app_lock".equalsIgnoreCase(toFeature)) {
            // App lock goes through AppLockHelper and not a class launch: getInstance is called
            // first with the same activity, its result is not kept, and then showLockScreen runs.
            AppLockHelper.getInstance(activity);
            AppLockHelper.showLockScreen(activity);

        } else if ("toolbar".equalsIgnoreCase(toFeature)) {
            a_2.p(activity, ToolbarSettingActivity.class);

        } else if ("game_assistant".equalsIgnoreCase(toFeature)) {
            a_2.p(activity, SelmeMexMainActivity.class);

        } else if ("similar_photos".equalsIgnoreCase(toFeature)) {
            a_2.p(activity, AlvaVelMainActivity.class);

        } else if ("wifi_security".equalsIgnoreCase(toFeature)) {
            a_2.p(activity, WifiSecurityMainActivity.class);

        } else if ("app_diary".equalsIgnoreCase(toFeature)) {
            a_2.p(activity, AppDiaryActivity.class);

        } else if ("clipboard_manager".equalsIgnoreCase(toFeature)) {
            a_2.p(activity, ClipboardManagerActivity.class);

        } else if ("antivirus".equalsIgnoreCase(toFeature)) {
            // With no extras, antivirus opens the scan preparation screen; with extras, it needs a
            // package name to open the per-app screen.
            if (extra == null) {
                a_2.p(activity, PrepareScanVirusActivity.class);
            } else {
                String packageName = extra.getString("avsa://package_name");
                if (!TextUtils.isEmpty(packageName)) {
                    Logger2 antivirusLogger = AntivirusAppsActivity.logger;
                    Intent intent = new Intent(activity, AntivirusAppsActivity.class);
                    intent.putExtra("avsa://package_name", packageName);
                    // The intent carries an extra, so it is started through safedkStartActivity
                    // and not through a_2.p.
                    safedkStartActivity(activity, intent);
                } else {
                    // A Bundle without a non-empty package name reports the key as unhandled, even
                    // though antivirus is a known key.
                    return false;
                }
            }

        } else if ("virus_db_update".equalsIgnoreCase(toFeature)) {
            a_2.p(activity, VirusPatternUpdateActivity.class);

        } else if ("torch".equalsIgnoreCase(toFeature)) {
            a_2.p(activity, TorchActivity.class);

        } else if ("secure_browser".equalsIgnoreCase(toFeature)) {
            a_2.p(activity, WebBrowserActivity.class);

        } else if ("app_manager".equalsIgnoreCase(toFeature)) {
            a_2.p(activity, AppManagerActivity.class);

        } else if ("big_files".equalsIgnoreCase(toFeature)) {
            a_2.p(activity, ScanElviFenActivity.class);

        } else if ("christmas_sale".equalsIgnoreCase(toFeature)) {
            // The sale screen is started through its own launch method with the flag set to true.
            ChristmasSaleActivity.launch(activity, true);

        } else if ("network_traffic".equalsIgnoreCase(toFeature)) {
            a_2.p(activity, NetworkTrafficMainActivity.class);

        } else if ("device_status".equalsIgnoreCase(toFeature)) {
            a_2.p(activity, DeviceStatusActivity.class);

        } else if ("permission_manager".equalsIgnoreCase(toFeature)) {
            a_2.p(activity, PermissionManagerMainActivity.class);

        } else if ("whatsapp_cleaner".equalsIgnoreCase(toFeature)) {
            a_2.p(activity, MelmeRelMainActivity.class);

        } else if ("duplicate_files_cleaner".equalsIgnoreCase(toFeature)) {
            a_2.p(activity, DuplicateFilesMainActivity.class);

        } else if ("screenshot_clean".equalsIgnoreCase(toFeature)) {
            a_2.p(activity, ScreenshotMainActivity.class);

        } else if ("empty_folder_cleaner".equalsIgnoreCase(toFeature)) {
            a_2.p(activity, EmptyFolderMainActivity.class);

        } else if ("battery_info".equalsIgnoreCase(toFeature)) {
            a_2.p(activity, BatteryInfoMainActivity.class);

        } else if ("network_speed_test".equalsIgnoreCase(toFeature)) {
            a_2.p(activity, PrepareNetworkSpeedTestActivity.class);

        } else if ("recent_apps".equalsIgnoreCase(toFeature)) {
            a_2.p(activity, RecentAppMainActivity.class);

        } else if ("news".equalsIgnoreCase(toFeature)) {
            // News needs extras: url and tracking id must both be non-empty, the title may be
            // missing, and the delayed flag reads false when absent.
            if (extra != null) {
                String title = extra.getString("news://news_title");
                String url = extra.getString("news://contnet_url");
                String trackId = extra.getString("news://tracking_id");
                boolean toOpen = extra.getBoolean("news://is_delayed");
                if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(trackId)) {
                    NewsActivity.startNewsActivity(url, activity, trackId, title, toOpen);
                    return true;
                }
            }
            // A null Bundle, or a missing url or tracking id, returns false without navigating.
            return false;

        } else if ("photo_compress".equalsIgnoreCase(toFeature)) {
            a_2.p(activity, JalriViaWelcomeActivity.class);

        } else if ("video_compress".equalsIgnoreCase(toFeature)) {
            a_2.p(activity, VideoListActivity.class);

        } else {
            // Keys that match no branch, including null, end here without any navigation.
            return false;
        }

        // Every branch that did not return early reaches this point, and each such branch has
        // already navigated or shown the lock screen.
        return true;
    }

    /**
     * Logs a fixed call marker and then starts the intent on the given activity. A null intent is
     * logged but ignored.
     */
    public static void safedkStartActivity(Activity p0, Intent p1) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (p1 == null) {
            return;
        }
        p0.startActivity(p1);
    }
}
