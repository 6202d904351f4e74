/*
 * Each check queries a system source directly and returns 1 or 0 with no caching, so callers may
 * check again on every return from a settings page. The request methods open settings pages with
 * startActivityForResult; startSettings tries the page for this package first and retries a
 * general page when the system has none. Version gates keep each API call at or above the level it
 * appeared in.
 */
package permissionguide;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import logging.Logger2;

/**
 * Checks and settings pages of the special permissions the permission guide handles. A status is
 * 1 when granted and 0 when not. Types: 5 notification access, 8 usage access, 9 accessibility,
 * 15 all-files access.
 */
public final class PermissionChecks {

    public static final Logger2 logger = Logger2.forClass(PermissionChecks.class);

    private PermissionChecks() {
    }

    // ---- status of the guided types --------------------------------------------------------------

    /** Type 5: this app may read notifications. */
    public static int checkType5Status(Context context) {
        // The enabled-listener set holds package names, so any listener service of this app
        // counts.
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName()) ? 1 : 0;
    }

    /** Type 8: this app may read usage statistics. */
    public static int checkType8Status(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (appOps == null) {
            return 0;
        }
        int mode;
        // unsafeCheckOpNoThrow is the API 29 name of the same check; older releases have only
        // checkOpNoThrow.
        if (Build.VERSION.SDK_INT >= 29) {
            mode = appOps.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        } else {
            mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        }
        // MODE_DEFAULT means the op follows the permission grant, so the manifest permission
        // decides; any other mode counts only when it is MODE_ALLOWED, e.g. MODE_IGNORED gives 0.
        if (mode == AppOpsManager.MODE_DEFAULT) {
            return context.checkCallingOrSelfPermission(Manifest.permission.PACKAGE_USAGE_STATS) == PackageManager.PERMISSION_GRANTED ? 1 : 0;
        }
        return mode == AppOpsManager.MODE_ALLOWED ? 1 : 0;
    }

    /** Type 9: an accessibility service of this app is switched on. */
    public static int checkType9Status(Context context) {
        String enabled = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
        // The setting is null or empty when no service is on.
        if (TextUtils.isEmpty(enabled)) {
            return 0;
        }
        // Entries are colon-separated package/service names; the trailing slash stops a package
        // such as com.a matching com.ab/Service.
        String prefix = context.getPackageName() + "/";
        for (String service : enabled.split(":")) {
            if (service.startsWith(prefix)) {
                return 1;
            }
        }
        return 0;
    }

    /** Type 15 exists from Android 11 (API 30). */
    public static boolean isType15Supported() {
        return Build.VERSION.SDK_INT >= 30;
    }

    /** Type 15: this app may manage all files. */
    public static int checkType15Status() {
        // The && short-circuits, so isExternalStorageManager is never called below API 30.
        return isType15Supported() && Environment.isExternalStorageManager() ? 1 : 0;
    }

    /** Whether this app may read and write all shared storage. */
    public static boolean isGranted(Context context) {
        if (isType15Supported()) {
            return Environment.isExternalStorageManager();
        }
        // Below API 30 the WRITE_EXTERNAL_STORAGE runtime grant decides.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isIgnoringBatteryOptimizations(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A missing PowerManager reads as not ignoring optimizations.
        return pm != null && pm.isIgnoringBatteryOptimizations(context.getPackageName());
    }

    // ---- settings pages ------------------------------------------------------------------------

    /**
     * The usage access page; with {@code forThisApp} this app's own switch where the system has
     * one, else the list of all apps.
     */
    public static void openPermissionSettings(Activity activity, int requestCode, boolean forThisApp) {
        startSettings(activity, Settings.ACTION_USAGE_ACCESS_SETTINGS, requestCode, forThisApp);
    }

    /** The all-files access page (API 30+), of this app or of all apps. */
    public static void requestAllFilesAccess(Activity activity, int requestCode, boolean forThisApp) {
        // The per-app page needs this app's package as data, which startSettings adds when
        // forThisApp is set.
        startSettings(activity, forThisApp ? Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION
                : Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION, requestCode, forThisApp);
    }

    /** The exact alarm page (API 31+) of this app. */
    public static void requestExactAlarmPermission(Activity activity, int requestCode, boolean forThisApp) {
        // Below API 31 nothing is opened and no activity result follows.
        if (Build.VERSION.SDK_INT < 31) {
            return;
        }
        startSettings(activity, Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, requestCode, forThisApp);
    }

    /** Asks for the notification permission (API 33+), else opens this app's notification settings. */
    public static void requestPostNotifications(Activity activity) {
        if (Build.VERSION.SDK_INT >= 33) {
            // The answer arrives in onRequestPermissionsResult with request code 258, not in
            // onActivityResult.
            activity.requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 258);
            return;
        }
        // Below API 33 there is no runtime prompt, so this app's notification settings page opens
        // instead, with no result callback.
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            logger.error("No notification settings page", e);
        }
    }

    /**
     * Starts a settings page for a result. Pages that take this app's package are first tried with
     * it; a system without such a page gets the general one.
     */
    private static void startSettings(Activity activity, String action, int requestCode, boolean forThisApp) {
        Intent intent = new Intent(action);
        if (forThisApp) {
            // Builds a package URI for this app, the data the per-app settings pages read.
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        }
        try {
            activity.startActivityForResult(intent, requestCode);
            // Success ends here; both a missing page and a refused launch fall through to the
            // second try.
            return;
        } catch (ActivityNotFoundException | SecurityException e) {
            logger.warn("Settings page not found: " + intent, e);
        }
        // Only the per-app all-files page maps to the all-apps list; every other action is retried
        // as is but without package data, e.g. usage access for this app falls back to the general
        // usage access list.
        String fallback = Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION.equals(action)
                ? Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION : action;
        try {
            // Same request code, so the caller's result handling does not depend on which try
            // opened.
            activity.startActivityForResult(new Intent(fallback), requestCode);
        } catch (ActivityNotFoundException | SecurityException e) {
            logger.error("Settings page not found: " + fallback, e);
        }
    }
}
