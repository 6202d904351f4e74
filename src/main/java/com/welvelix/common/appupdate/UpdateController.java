/*
 * Decides, from the remote config object under "com_AppUpdate", whether to prompt for a newer app
 * version. checkUpdate is the entry point: it needs host set, gets a VersionInfo from
 * fetchVersionInfo, skips devices below the configured minimum SDK, throttles "Daily" checks with
 * the "LastCheckTime" preference, and calls handleNewVersion. That method compares against the
 * installed and the skipped version codes before clearing any stored APK and showing the dialog.
 * VersionInfo carries the parsed config to the dialog as a Parcelable, while isSkippable and
 * isForceUpdateRequired decide whether the dialog may be dismissed.
 */
package com.welvelix.common.appupdate;

import app.ads.AppInitializer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.safedk.android.utils.Logger;

import app.core.LocaleUtils;
import app.remoteconfig.AppConfig;
import app.remoteconfig.ConfigArray;
import app.remoteconfig.ConfigKey;
import app.remoteconfig.ConfigObject;

import java.io.File;
import java.util.Locale;

import common.PrefStore;
import logging.Logger2;

import util.AppUtils;

public final class UpdateController {
    public static final Logger2 LOG = new Logger2(Logger2.tagOf(""));
    /**
     * Volatile so the double-checked locking in getInstance never hands a partly built object to
     * another thread.
     */
    public static volatile UpdateController instance;

    /**
     * Holds LastCheckTime, SkippedLatestVersionCode and the DownloadedApk* keys read and written
     * below.
     */
    public final PrefStore prefs = new PrefStore("UpdateController");
    /**
     * Must be set before checkUpdate, isSkippable or isNewVersionAvailable; each casts it to
     * AppInitializer.CustomUpdateControllerHost to reach the app Context.
     */
    public UpdateControllerHost host;

    /**
     * The unlocked first check keeps later calls cheap; the second, inside the lock, stops two
     * threads that both saw null from each building an instance.
     */
    public static UpdateController getInstance() {
        if (instance == null) {
            synchronized (UpdateController.class) {
                if (instance == null) {
                    instance = new UpdateController();
                }
            }
        }
        return instance;
    }

    public static void checkUpdate(Activity activity) {
        UpdateController controller = getInstance();
        // A missing or finishing Activity returns before the host check, so an uninitialized
        // controller throws only when a live Activity is passed.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (controller.host == null) {
            throw new IllegalStateException("Not inited");
        }

        // The application Context, not the Activity, backs every preference read and write below.
        Context myActivity = activity.getApplicationContext();
        // 1. 获取最新版本信息
        int currentVersionCode = AppUtils.getVersionCode(((AppInitializer.CustomUpdateControllerHost) controller.host).outer.context);
        LOG.debug("Check new version. Current version: " + currentVersionCode);
        // Null when config is not ready or the object is absent; returning then leaves
        // LastCheckTime unchanged, so the next call checks again.
        VersionInfo latestVersionInfo = UpdateController.fetchVersionInfo();

        if (latestVersionInfo == null) {
            return;
        }

        // 2. 比较版本
        // 2.1 当前 Android 系统版本低于 minAndroidVersionCode 时跳过升级检查
        if (Build.VERSION.SDK_INT < latestVersionInfo.minAndroidVersionCode) {
            // For example, SDK_INT 28 with a minimum of 29 skips the check, and LastCheckTime is
            // not written on this branch either.
            LOG.debug("Current support min android version code is " + latestVersionInfo.minAndroidVersionCode + ", skip check update.");
        } else {
            // 2.2 按 frequencyMode 限制检查频率
            if ("Daily".equalsIgnoreCase(latestVersionInfo.frequencyMode)) {
                long lastCheckTime = controller.prefs.getLong(-1, myActivity, "LastCheckTime");
                long now = System.currentTimeMillis();
                long durationSinceLastCheck = now - lastCheckTime;

                // lastCheckTime is -1 when never saved, and a negative duration means the clock
                // went back. Example: a last check at 1,000 ms and now at 86,400,999 gives
                // 86,399,999, not above 86,400,000, so it returns.
                if (lastCheckTime <= 0 || durationSinceLastCheck > (24L * 3600 * 1000) || durationSinceLastCheck < 0) {
                    controller.handleNewVersion(activity, myActivity, currentVersionCode, latestVersionInfo);
                } else {
                    // Returning before the write below keeps the 24-hour window measured from the
                    // last check that actually ran.
                    return;
                }
            } else if ("Launch".equalsIgnoreCase(latestVersionInfo.frequencyMode)) {
                // Launch checks on every call; any unrecognized mode does the same, while a
                // missing mode was already defaulted to "Daily" by fetchVersionInfo.
                controller.handleNewVersion(activity, myActivity, currentVersionCode, latestVersionInfo);
            } else {
                controller.handleNewVersion(activity, myActivity, currentVersionCode, latestVersionInfo);
            }
            // Written after every check that ran, whether or not a newer version was found.
            controller.prefs.setLong(System.currentTimeMillis(), myActivity, "LastCheckTime");
        }
    }

    /**
     * Gives up when the config version is not newer than currentVersionCode or not newer than the
     * skipped one; otherwise acts on updateMode.
     */
    public final void handleNewVersion(Activity activity, Context myActivity, int currentVersionCode, VersionInfo latestVersionInfo) {

        LOG.debug("Version from GTM: " + latestVersionInfo.versionCode);
        // 2.3 最新版本大于当前版本时才做升级提示
        if (latestVersionInfo.versionCode <= currentVersionCode) {
            LOG.debug("No new version found");
            return;
        }
        // Defaults to 0 when never stored, so any positive version passes the skip check.
        long skippedLatestVersionCode = prefs.getLong(0, myActivity, "SkippedLatestVersionCode");

        // 2.4 用户已跳过该版本时不再提示
        if (latestVersionInfo.versionCode <= skippedLatestVersionCode) {
            // Example: a skipped code of 120 silences 120 and lower, while 121 is still shown.
            LOG.info("Version is skipped, skipped version code=" + skippedLatestVersionCode);
            return;
        }

        LOG.info("Got new version from GTM, " + latestVersionInfo.versionCode + "-" + latestVersionInfo.versionName);

        // Both known modes clear stored APK data and show the same dialog; fetchVersionInfo maps
        // unknown names to 1, so default is reached only for values other than 1 or 2.
        switch (latestVersionInfo.updateMode) {
            case 1: // OpenUrl
                clearDownloadedApk(myActivity, prefs);
                showUpdateDialog(activity, latestVersionInfo);
                break;
            case 2: // InAppUpdate
                clearDownloadedApk(myActivity, prefs);
                showUpdateDialog(activity, latestVersionInfo);
                break;
            default:
                LOG.error("Should not be here!", null);
                break;
        }
    }

    /**
     * Whether latestVersionInfo is newer than the installed version and was not skipped by the user
     * (the checks handleNewVersion makes before it prompts).
     */
    public final boolean isNewVersionAvailable(VersionInfo latestVersionInfo) {
        // Needs host set; with a null host this line throws NullPointerException rather than the
        // IllegalStateException checkUpdate raises.
        Context context = ((AppInitializer.CustomUpdateControllerHost) host).outer.context;
        int currentVersionCode = AppUtils.getVersionCode(context);
        if (latestVersionInfo.versionCode <= currentVersionCode) {
            return false;
        }
        long skippedLatestVersionCode = prefs.getLong(0, context, "SkippedLatestVersionCode");
        return latestVersionInfo.versionCode > skippedLatestVersionCode;
    }

    /**
     * Returns null when config is not ready or "com_AppUpdate" is missing. Absent fields get
     * defaults: version codes 0, updateMode 1, unskippableMode "ShowNextTime", frequencyMode
     * "Daily", booleans false, other strings and descriptions null.
     */
    public static VersionInfo fetchVersionInfo() {
        // 1. 检查参数配置并获取信息
        if (!AppConfig.getInstance().ready) {
            return null;
        }

        VersionInfo latestVersionInfo = new VersionInfo();

        ConfigObject updateData = AppConfig.getInstance().getJsonObject(new ConfigKey("com_AppUpdate"), null);
        LOG.debug("Update data: " + updateData);
        if (updateData == null) {
            return null;
        }

        latestVersionInfo.versionCode = updateData.getLong(0, "LatestVersionCode");
        latestVersionInfo.versionName = updateData.getString("LatestVersionName", null);
        latestVersionInfo.minAndroidVersionCode = updateData.getLong(0, "LatestVersionMinAndroidVersionCode");
        latestVersionInfo.backKeyExitEnabled = updateData.getBoolean("BackKeyExitEnabled", false);
        // 获取多语言配置
        Locale locale = LocaleUtils.getCurrentLocale();
        // Lookup goes from most to least specific: for language "pt" and country "BR" it tries
        // LatestVersionDescription_pt_BR, then LatestVersionDescription_pt, then
        // LatestVersionDescription; a null locale goes straight to the last.
        if (locale != null) {
            latestVersionInfo.descriptions = readStringArray(updateData, "LatestVersionDescription_" + locale.getLanguage().toLowerCase() + "_" + locale.getCountry().toUpperCase());
            if (latestVersionInfo.descriptions == null) {
                latestVersionInfo.descriptions = readStringArray(updateData, "LatestVersionDescription_" + locale.getLanguage().toLowerCase());
            }
        }
        if (latestVersionInfo.descriptions == null) {
            latestVersionInfo.descriptions = readStringArray(updateData, "LatestVersionDescription");
        }

        // Each entry is trimmed in place, so " Fixes " shows as "Fixes".
        if (latestVersionInfo.descriptions != null && latestVersionInfo.descriptions.length > 0) {
            for (int i = 0; i < latestVersionInfo.descriptions.length; i++) {
                latestVersionInfo.descriptions[i] = latestVersionInfo.descriptions[i].trim();
            }
        }
        String updateModeName = updateData.getString("LatestVersionUpdateMode", null);

        // Matched without regard to case; a missing or unknown name falls back to 1, OpenUrl.
        if ("OpenUrl".equalsIgnoreCase(updateModeName)) {
            latestVersionInfo.updateMode = 1;
        } else if ("InAppUpdate".equalsIgnoreCase(updateModeName)) {
            latestVersionInfo.updateMode = 2;
        } else {
            latestVersionInfo.updateMode = 1;
        }

        latestVersionInfo.openUrl = updateData.getString("LatestVersionOpenUrl", null);

        // Read as a raw value so a number or a numeric string both work: Integer 105 or Long 105
        // gives 105, "105.9" parses to 105.9 and truncates to 105, and "abc" or any other type
        // gives null.
        Object minSkippableVersionCodeObj = updateData.evaluator.getValue(updateData.json, "LatestVersionMinSkippableVersionCode");
        Integer minSkippableVersionCode;
        if (minSkippableVersionCodeObj instanceof Integer) {
            minSkippableVersionCode = (Integer) minSkippableVersionCodeObj;
        } else if (minSkippableVersionCodeObj instanceof Number) {
            minSkippableVersionCode = ((Number) minSkippableVersionCodeObj).intValue();
        } else if (minSkippableVersionCodeObj instanceof String) {
            try {
                minSkippableVersionCode = (int) Double.parseDouble((String) minSkippableVersionCodeObj);
            } catch (NumberFormatException ex) {
                minSkippableVersionCode = null;
            }
        } else {
            minSkippableVersionCode = null;
        }

        // 0 makes every installed version skippable, since isSkippable tests currentVersionCode >=
        // this value.
        latestVersionInfo.minSkippableVersionCode = minSkippableVersionCode != null ? minSkippableVersionCode : 0;
        latestVersionInfo.unskippableMode = updateData.getString("LatestVersionUnskippableMode", "ShowNextTime");
        latestVersionInfo.imageUrl = updateData.getString("LatestVersionImageUrl", null);
        latestVersionInfo.frequencyMode = updateData.getString("LatestVersionFrequencyMode", "Daily");
        latestVersionInfo.updateByGpForeground = updateData.getBoolean("UpdateByGPForeground", false);

        // 获取多语言配置
        if (locale != null) {
            // The title uses the same locale fallback order as the descriptions.
            latestVersionInfo.title = updateData.getString("LatestVersionTitle_" + locale.getLanguage().toLowerCase() + "_" + locale.getCountry().toUpperCase(), null);
            if (latestVersionInfo.title == null) {
                latestVersionInfo.title = updateData.getString("LatestVersionTitle_" + locale.getLanguage().toLowerCase(), null);
            }
        }
        if (latestVersionInfo.title == null) {
            latestVersionInfo.title = updateData.getString("LatestVersionTitle", null);
        }

        // ForceUpdate needs a positive minimum; without one isForceUpdateRequired returns false,
        // so this case is only logged.
        if ("ForceUpdate".equalsIgnoreCase(latestVersionInfo.unskippableMode) && latestVersionInfo.minSkippableVersionCode <= 0) {
            LOG.error("LatestVersionUnskippableMode ForceUpdate can not work without LatestVersionUnskippableMode", null);
        }

        LOG.debug(latestVersionInfo.toString());
        return latestVersionInfo;
    }

    /**
     * Returns null when the key is absent, else one entry per array slot, each passed through the
     * config's parser.
     */
    public static String[] readStringArray(ConfigObject configObject, String key) {
        ConfigArray configArray = configObject.getArray(key);
        if (configArray == null) {
            return null;
        }
        String[] stringValues = new String[configArray.json.length()];
        for (int i = 0; i < configArray.json.length(); i++) {
            String value = configArray.json.optString(i);
            stringValues[i] = configArray.evaluator.parser.parseString(value, "");
        }
        return stringValues;
    }

    /**
     * Example: installed 100 with minimum 105 gives false; a minimum of 0 or 100 gives true.
     */
    public final boolean isSkippable(VersionInfo latestVersionInfo) {
        if (host == null) {
            throw new IllegalStateException("Not inited");
        }

        int currentVersionCode = AppUtils.getVersionCode(((AppInitializer.CustomUpdateControllerHost) host).outer.context);
        LOG.debug("versionCode: " + currentVersionCode + ", minSkippableVersionCode: " + latestVersionInfo.minSkippableVersionCode);
        return currentVersionCode >= latestVersionInfo.minSkippableVersionCode;
    }

    /**
     * All three must hold: mode "ForceUpdate" in any letter case, a positive minimum, and an
     * installed version below it, e.g. installed 100 with minimum 105.
     */
    public final boolean isForceUpdateRequired(VersionInfo latestVersionInfo) {
        return ("ForceUpdate".equalsIgnoreCase(latestVersionInfo.unskippableMode)) && latestVersionInfo.minSkippableVersionCode > 0 && !isSkippable(latestVersionInfo);
    }

    /**
     * Resets stored APK metadata, deletes the stored file when one exists, and clears its path
     * even when the delete fails.
     */
    public static void clearDownloadedApk(Context context, PrefStore prefs) {
        prefs.setLong(0, context, "DownloadedApkVersionCode");
        prefs.setString(context, "DownloadedApkVersionName", null);
        prefs.setString(context, "DownloadedApkVersionDescription", null);
        prefs.setLong(0, context, "DownloadedApkMinSkippableVersionCode");

        // 删除老版本的文件
        String downloadedApkFilePath = prefs.getString(context, "DownloadedApkFilePath", null);
        if (downloadedApkFilePath != null) {
            File file = new File(downloadedApkFilePath);
            if (file.exists()) {
                //noinspection ResultOfMethodCallIgnored
                file.delete();
            }
        }
        // Cleared only after the path above was read and its file deleted; clearing first would
        // lose track of the file to delete.
        prefs.setString(context, "DownloadedApkFilePath", null);
    }

    /**
     * A FragmentActivity hosts the dialog fragment directly; any other Activity starts
     * UpdateDialogActivity, which moves the "version_info" extra into the same "versionInfo"
     * argument.
     */
    public static void showUpdateDialog(Activity activity, VersionInfo versionInfo) {
        if (activity instanceof androidx.fragment.app.FragmentActivity) {
            UpdateDialogFragment fragment = new UpdateDialogFragment();
            Bundle args = new Bundle();
            args.putParcelable("versionInfo", versionInfo);
            fragment.setArguments(args);

            if (!versionInfo.backKeyExitEnabled) {
                // Back or outside taps close the dialog only when backKeyExitEnabled is true and
                // no force update is required; in every other case it is not cancelable.
                fragment.setCancelable(false);
            } else {
                if (UpdateController.getInstance().isForceUpdateRequired(versionInfo)) {
                    fragment.setCancelable(false);
                }
            }
            fragment.show(((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager(), "UpdateDialogFragment");
        } else {
            Intent intent = new Intent(activity, UpdateDialogActivity.class);
            int noFlags = UpdateDialogActivity.NO_FLAGS;
            intent.putExtra("version_info", versionInfo);
            startActivitySafely(activity, intent);
        }
    }

    /**
     * Logs a fixed marker line, then starts the intent unless it is null.
     */
    public static void startActivitySafely(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    /**
     * Has no members; every use casts it to AppInitializer.CustomUpdateControllerHost to reach its
     * Context.
     */
    public interface UpdateControllerHost {
    }

    /**
     * Carries one parsed config to the dialog inside a Bundle or Intent; writeToParcel and CREATOR
     * must keep the same field order, since Parcel values are read back by position.
     */
    public static class VersionInfo implements Parcelable {
        public long versionCode;

        public String versionName;
        // 升级说明配置
        public String[] descriptions;
        // 升级方式，1：OpenUrl，2：InAppUpdate
        public int updateMode;

        // 可跳过升级的最小版本号，当前版本低于它时不可跳过。默认为 0。
        public long minSkippableVersionCode = 0;

        // 配置了OpenUrl时，用于跳转到其它地址
        public String openUrl;

        public String title;
        public String imageUrl;

        /**
         * Read from "UpdateByGPForeground", false when absent.
         */
        public boolean updateByGpForeground;
        // 不可跳过时的模式，如 ForceUpdate：强制升级，默认 ShowNextTime
        public String unskippableMode;

        // 检查版本更新频率，Daily：一天检查一次，Launch：每次启动都检查
        public String frequencyMode;
        /**
         * Compared with Build.VERSION.SDK_INT; 0 when absent, which lets every device through.
         */
        public long minAndroidVersionCode;

        // 是否允许通过返回键关闭升级弹窗
        public boolean backKeyExitEnabled;

        public static final Creator<VersionInfo> CREATOR = new Creator<VersionInfo>() {
            @Override
            public final VersionInfo createFromParcel(Parcel in) {
                // Reads fields in exactly the order writeToParcel writes them.
                VersionInfo info = new VersionInfo();
                info.versionCode = in.readLong();
                info.versionName = in.readString();
                info.descriptions = in.createStringArray();
                String updateModeName = in.readString();
                // updateMode travels as a String, null when it was 0, and a null string leaves
                // updateMode at 0.
                if (updateModeName != null) {
                    info.updateMode = android.support.v4.media.b_2.y(updateModeName);
                }
                info.minSkippableVersionCode = in.readLong();
                info.openUrl = in.readString();
                info.title = in.readString();
                info.imageUrl = in.readString();
                // Booleans travel as ints, 1 for true and 0 for false.
                info.updateByGpForeground = in.readInt() == 1;
                info.unskippableMode = in.readString();
                info.frequencyMode = in.readString();
                info.minAndroidVersionCode = in.readLong();
                info.backKeyExitEnabled = in.readInt() == 1;
                return info;
            }

            @Override
            public final VersionInfo[] newArray(int size) {
                return new VersionInfo[size];
            }
        };

        @Override
        public final int describeContents() {
            // 0 because no field is a file descriptor.
            return 0;
        }

        @Override
        public final void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(versionCode);
            dest.writeString(versionName);
            dest.writeStringArray(descriptions);
            dest.writeString(updateMode == 0 ? null : android.support.v4.media.b_2.v(updateMode));
            dest.writeLong(minSkippableVersionCode);
            dest.writeString(openUrl);
            dest.writeString(title);
            dest.writeString(imageUrl);
            dest.writeInt(updateByGpForeground ? 1 : 0);
            dest.writeString(unskippableMode);
            dest.writeString(frequencyMode);
            dest.writeLong(minAndroidVersionCode);
            dest.writeInt(backKeyExitEnabled ? 1 : 0);
        }

        @Override
        public final String toString() {
            // Descriptions appear as a count only; minAndroidVersionCode and backKeyExitEnabled
            // are left out.
            return "versionCode: " +
                    versionCode +
                    "\nversionName: " +
                    versionName +
                    "\ndescriptions: " +
                    (descriptions == null ? 0 : descriptions.length) +
                    "\nupdateMode: " +
                    android.support.v4.media.b_2.x(updateMode) +
                    "\nminSkippableVersionCode: " +
                    minSkippableVersionCode +
                    "\nopenUrl: " +
                    openUrl +
                    "\nimageUrl: " +
                    imageUrl +
                    "\ntitle: " +
                    title +
                    "\nisUpdateByGPForeground: " +
                    updateByGpForeground +
                    "\nunskippableMode: " +
                    unskippableMode +
                    "\nfrequencyMode: " +
                    frequencyMode +
                    "\n";
        }
    }
}
