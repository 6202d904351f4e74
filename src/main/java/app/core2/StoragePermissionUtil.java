/*
 * Answers whether the app holds overlay, notification access, usage access and all-files access,
 * opens the matching settings page, and reports permission results to analytics. The four
 * is...Granted checks share one pattern: a checker for a fixed request code is created on the
 * first call, cached in a static field, and then its state is read. The other helpers call
 * PermissionChecks, Settings or AppOpsManager directly, with no caching. onConsentGiven opens
 * settings and schedules a follow-up on the main thread one minute later.
 */
package app.core2;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Process;
import android.provider.Settings;

import androidx.annotation.ColorInt;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.media3.common.w_2;

import clean.master.antivirus.battery.ora.R;

import java.util.HashMap;

import analytics.Analytics;
import app.base.BaseActivity;
import app.permission.PermissionChecker;
import com.velvotra.core.AdsManager;
import permissionguide.PermissionChecks;
import permissionguide.PermissionDescriptor;
import permissionguide.PermissionHelper;
import permissionguide.PermissionUtil;
import t9.MainThread;

public final class StoragePermissionUtil {

    /**
     * The checkers are created lazily by the matching is...Granted method and reused for the life
     * of the process.
     */
    public static PermissionChecker overlayChecker;

    public static PermissionChecker notificationAccessChecker;

    public static PermissionChecker usageAccessChecker;

    public static PermissionChecker allFilesAccessChecker;

    public static final int[] priorityOrder = new int[]{4, 3, 2, 1};

    public interface UsageConditionChecker {
        boolean isConditionMet();
    }

    /**
     * Describes the app for a permission guide slide, giving its icon, background colour and the
     * app name as description. It holds the application context, so keeping an item does not keep
     * an activity alive.
     */
    public static final class PermissionSlideItem implements PermissionDescriptor {

        public final Context appContext;

        public PermissionSlideItem(Context context) {
            this.appContext = context.getApplicationContext();
        }

        public Drawable getIconDrawable() {
            return AppCompatResources.getDrawable(appContext,
                    clean.master.antivirus.battery.ora.R.drawable.img_vector_fc_main_screen);
        }

        @ColorInt
        public int getBackgroundColor() {
            return ContextCompat.getColor(appContext,
                    clean.master.antivirus.battery.ora.R.color.permission_slides_background);
        }

        @Override
        public String getDescription() {
            return appContext.getString(R.string.app_name);
        }
    }

    public static boolean isAllFilesAccessGranted(Context context) {
        if (allFilesAccessChecker == null) {
            PermissionUtil permissionHelper = PermissionHelper.createPermissionUtil();
            // This checker is built once with request code 15. Notification access uses 5, overlay
            // uses 1 and usage access uses 8.
            allFilesAccessChecker = permissionHelper.createRequest(15);
        }

        PermissionChecker config = allFilesAccessChecker;
        int result = config.getState(context);
        // A state of 1 means granted, -1 defers to the checker's default, and any other value
        // means denied. Since && binds tighter than ||, the expression reads as 1, or -1 and
        // enabled by default.
        return result == 1 || result == -1 && config.isEnabledByDefault(context);
    }

    public static boolean isNotificationAccessGranted(Context context) {
        if (notificationAccessChecker == null) {
            PermissionUtil permissionHelper = PermissionHelper.createPermissionUtil();
            notificationAccessChecker = permissionHelper.createRequest(5);
        }

        PermissionChecker config = notificationAccessChecker;
        int result = config.getState(context);
        return result == 1 || result == -1 && config.isEnabledByDefault(context);
    }

    public static boolean isOverlayGranted(Context context) {
        if (overlayChecker == null) {
            PermissionUtil permissionHelper = PermissionHelper.createPermissionUtil();
            overlayChecker = permissionHelper.createRequest(1);
        }

        PermissionChecker config = overlayChecker;
        int result = config.getState(context);
        return result == 1 || result == -1 && config.isEnabledByDefault(context);
    }

    public static boolean isUsageAccessGranted(Context context) {
        if (usageAccessChecker == null) {
            PermissionUtil permissionHelper = PermissionHelper.createPermissionUtil();
            usageAccessChecker = permissionHelper.createRequest(8);
        }

        PermissionChecker config = usageAccessChecker;
        int result = config.getState(context);
        return result == 1 || result == -1 && config.isEnabledByDefault(context);
    }

    /**
     * Opens the permission settings page, calls enableBackToFrontAppOpen on AdsManager, then
     * schedules the Usage follow-up for one minute later.
     */
    public static void onConsentGiven(BaseActivity activity) {
        PermissionChecks.openPermissionSettings(activity, 0, true);
        AdsManager.getInstance().getClass();
        AdsManager.enableBackToFrontAppOpen();
        postDelayedAction("Usage", new androidx.constraintlayout.core.state.h_2(26));
    }

    /** Whether this app has usage access (the grant app lock, app diary and notification cleaner need). */
    public static boolean isGranted(Context context) {
        // Only a status of exactly 1 counts. Unlike isUsageAccessGranted, there is no cached
        // checker and no fallback to a default.
        return PermissionChecks.checkType8Status(context) == 1;
    }

    /** Same question as {@link #isGranted}: usage access. */
    public static boolean hasUsageAccess(Context context) {
        return isGranted(context);
    }

    /** Opens the usage access settings page of this app. */
    public static void requestPermission(Activity activity) {
        PermissionChecks.openPermissionSettings(activity, 0, true);
    }

    /** Whether this app may draw over other apps (the lock screen and the toolbar need it). */
    public static boolean canDrawOverlays(Context context) {
        return Settings.canDrawOverlays(context);
    }

    /** Whether this app may read and write all shared storage (all-files access from API 30). */
    public static boolean hasStoragePermission(Context context) {
        return PermissionChecks.isGranted(context);
    }

    /** Same question as {@link #hasStoragePermission}: all-files access. */
    public static boolean hasAllFilesAccess(Context context) {
        return PermissionChecks.isGranted(context);
    }

    /**
     * True when the app may read the sizes of other apps' data folders. From Android 12 on they
     * are read through the storage statistics service, which answers only with usage access.
     */
    public static boolean hasDataFolderAccess(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (appOps == null) {
            return false;
        }
        // Checks the usage stats op for this app's own uid without throwing. Only MODE_ALLOWED
        // counts, so MODE_DEFAULT, which defers to the permission grant, also gives false.
        int mode = appOps.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                context.getPackageName());
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    /**
     * Adds the granted flag to the parameter map built for the permission and sends it as a
     * PER_Require event.
     */
    public static void logPermissionRequire(String permission, boolean granted) {
        Analytics analytics = Analytics.getInstance();
        HashMap logParams = androidx.activity.result.a_2.m("permission", permission);
        logParams.put("granted", granted);
        analytics.sendEvent("PER_Require", logParams);
    }

    public static void postDelayedAction(String action, UsageConditionChecker condiCheck) {
        // 60000 ms is one minute. The condition checker and action name are wrapped into one
        // Runnable that runs later on the main thread handler.
        MainThread.handler.postDelayed(new w_2(29, condiCheck, action), 60000);
    }
}
