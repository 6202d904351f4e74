/*
 * Stateless static helpers grouped by concern. Package helpers ask the PackageManager and turn a
 * missing package into false or null rather than an exception; getApkInfo reads an APK archive
 * instead of an installed app. Device helpers read system services, two of them through the
 * app-wide context in AppContext, and answer false, null or -1 when a service or API level is
 * missing. Screen and system-bar helpers compute sizes and set window and decor-view flags;
 * prepareStatusBar is the step that lets a status bar colour take effect.
 */
package app.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.UriPermission;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.os.storage.StorageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.FileProvider;
import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import common.AppContext;
import logging.Logger2;

/**
 * App-wide helpers: package facts, the device's region and state, screen sizes and the look of
 * the system bars.
 */
public final class AppInfoUtil {

    public static final Logger2 LOG = Logger2.forClass(AppInfoUtil.class);

    /** Tree document that grants access to Android/data on API 30 and later. */
    private static final String ANDROID_DATA_TREE_ID = "primary:Android/data";

    private AppInfoUtil() {
    }

    /** Facts about an app package, read from an installed package or from an APK file. */
    public static final class AppInfo {
        /**
         * Any field may stay null or 0 when the source lacks it; appName and filePath are only set
         * when application info is present.
         */
        public String packageName;
        public String appName;
        public String versionName;
        public int versionCode;
        /** Path of the APK the facts were read from. */
        public String filePath;
    }

    // ---- packages ----------------------------------------------------------------------------

    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // Flag 0 asks for no extra detail, since the lookup itself proves the package is
            // installed; a missing package surfaces as NameNotFoundException.
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The package's label, or null when it is not installed. */
    public static String getAppName(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            CharSequence label = pm.getApplicationLabel(info);
            return label == null ? null : label.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isSystemApp(Context context, String packageName) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            // Updated system apps, meaning preinstalled ones the user has upgraded, also count as
            // system apps.
            return (info.flags & (ApplicationInfo.FLAG_SYSTEM | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP)) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Facts of an installed package, or null when it is not installed. */
    public static AppInfo getAppInfo(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            AppInfo info = new AppInfo();
            info.packageName = pi.packageName;
            info.versionName = pi.versionName;
            info.versionCode = pi.versionCode;
            if (pi.applicationInfo != null) {
                CharSequence label = pm.getApplicationLabel(pi.applicationInfo);
                info.appName = label == null ? null : label.toString();
                // sourceDir is the path of the base APK.
                info.filePath = pi.applicationInfo.sourceDir;
            }
            return info;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Facts read from an APK file, or null when the file is no readable APK. */
    public static AppInfo getApkInfo(PackageManager pm, File apk) {
        if (pm == null || apk == null || !apk.isFile()) {
            return null;
        }
        String path = apk.getAbsolutePath();
        PackageInfo pi;
        try {
            // A malformed archive can make parsing throw or return null, so both outcomes end in
            // null.
            pi = pm.getPackageArchiveInfo(path, 0);
        } catch (Exception e) {
            LOG.error("Fail to parse apk: " + path, e);
            return null;
        }
        if (pi == null) {
            return null;
        }
        AppInfo info = new AppInfo();
        info.packageName = pi.packageName;
        info.versionName = pi.versionName;
        info.versionCode = pi.versionCode;
        info.filePath = path;
        ApplicationInfo ai = pi.applicationInfo;
        if (ai != null) {
            // The archive's resources are only reachable once its paths are filled in.
            ai.sourceDir = path;
            ai.publicSourceDir = path;
            try {
                // A failing label load is logged and leaves appName null; the other facts are
                // still returned.
                CharSequence label = ai.loadLabel(pm);
                info.appName = label == null ? null : label.toString();
            } catch (Exception e) {
                LOG.warn("Fail to load label of apk: " + path, e);
            }
        }
        return info;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // A BitmapDrawable's own bitmap is returned, not a copy, so callers must not recycle or
        // change it while the drawable is still in use.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size, such as a ColorDrawable reporting -1, get a 1-pixel
        // side, because createBitmap rejects sizes below 1.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * A content uri through the app's FileProvider when {@code useProvider} is set (needed from
     * API 24 to share a file), else a file uri.
     */
    public static Uri getFileUri(Context context, File file, boolean useProvider) {
        if (!useProvider) {
            return Uri.fromFile(file);
        }
        // The authority must equal the one the app's FileProvider is declared with, or
        // getUriForFile throws IllegalArgumentException.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    // ---- device --------------------------------------------------------------------------------

    /** A system property (android.os.SystemProperties), or null when it cannot be read. */
    public static String getSystemProperty(String key) {
        try {
            // The class is hidden from the public SDK, so it is reached by reflection; any failure
            // there, including a missing method, returns null.
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            LOG.warn("Fail to read system property " + key, e);
            return null;
        }
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Blocks on Play services; call off the main thread. Null when unavailable or limited. */
    public static String getGoogleAdvertiseId(Context context) {
        try {
            // Play services errors, a missing services install and I/O failures all land in the
            // catch and yield null.
            AdvertisingIdClient.Info info = AdvertisingIdClient.getAdvertisingIdInfo(context);
            if (info == null || info.isLimitAdTrackingEnabled()) {
                return null;
            }
            return info.getId();
        } catch (Exception e) {
            LOG.warn("Fail to get advertising id", e);
            return null;
        }
    }

    /** Upper-case country of the SIM, or null without one. */
    public static String getSimRegion(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return null;
        }
        String iso = tm.getSimCountryIso();
        // Upper-cased with Locale.US so the result does not depend on the device locale's casing
        // rules, such as the Turkish dotted i.
        return TextUtils.isEmpty(iso) ? null : iso.toUpperCase(Locale.US);
    }

    /** Upper-case region: the SIM's country, else the network's, else the locale's. */
    public static String getRegion(Context context) {
        String region = getSimRegion(context);
        if (!TextUtils.isEmpty(region)) {
            return region;
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The network country is read only on non-CDMA phones; on a CDMA phone with no SIM
        // country, the locale's country is used.
        if (tm != null && tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) {
            String iso = tm.getNetworkCountryIso();
            if (!TextUtils.isEmpty(iso)) {
                return iso.toUpperCase(Locale.US);
            }
        }
        // Last fallback; it may be empty when the default locale has no country, as with a bare
        // language locale.
        return Locale.getDefault().getCountry().toUpperCase(Locale.US);
    }

    /** The app's standby bucket (UsageStatsManager.STANDBY_BUCKET_*), or -1 before API 28. */
    public static int getStandbyBucket(Context context) {
        if (Build.VERSION.SDK_INT < 28) {
            return -1;
        }
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        // A missing usage stats service returns the same -1 as a device below API 28.
        return usm == null ? -1 : usm.getAppStandbyBucket();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        Network network = cm.getActiveNetwork();
        if (network == null) {
            return false;
        }
        NetworkCapabilities caps = cm.getNetworkCapabilities(network);
        // INTERNET means the network claims internet access, not that access is validated, so a
        // captive portal still counts as available.
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /**
     * Whether this app runs in the foreground; with {@code countVisible} a process that is only
     * visible (e.g. behind a dialog of another app) counts too.
     */
    public static boolean isAppForeground(boolean countVisible) {
        // Uses the app-wide context, so the answer is false until that context is set.
        Context context = AppContext.context;
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        // Lower importance values mean more important. FOREGROUND is 100 and VISIBLE is 200, so a
        // visible-only process at 200 passes only with countVisible.
        int limit = countVisible ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        // The list is searched for this process by pid; if it is absent, the app counts as not in
        // the foreground.
        int pid = android.os.Process.myPid();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.pid == pid) {
                return process.importance <= limit;
            }
        }
        return false;
    }

    /**
     * Whether the device is locked: its screen is off, or, with {@code countKeyguard}, the
     * keyguard shows.
     */
    public static boolean isAppLocked(boolean countKeyguard) {
        Context context = AppContext.context;
        if (context == null) {
            return false;
        }
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A non-interactive screen counts as locked whatever countKeyguard says; the keyguard is
        // only consulted while the screen is on.
        if (pm != null && !pm.isInteractive()) {
            return true;
        }
        if (countKeyguard) {
            KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            return km != null && km.isKeyguardLocked();
        }
        return false;
    }

    /** Whether the system screen that clears all apps' cache is missing on this device. */
    public static boolean isClearCacheUnsupported(Context context) {
        if (Build.VERSION.SDK_INT < 30) {
            // Below API 30 the answer is always unsupported, without resolving the intent.
            return true;
        }
        Intent intent = new Intent(StorageManager.ACTION_CLEAR_APP_CACHE);
        return intent.resolveActivity(context.getPackageManager()) == null;
    }

    /** Whether the user granted this app the document tree of Android/data (API 30+). */
    public static boolean hasAndroidDataAccess(Context context) {
        // Only persisted grants are seen; a grant taken without persisting it is not found.
        List<UriPermission> permissions = context.getContentResolver().getPersistedUriPermissions();
        for (UriPermission permission : permissions) {
            Uri uri = permission.getUri();
            // A grant counts only if it has both read and write, comes from the external storage
            // documents provider, and has a decoded path ending in the Android/data tree id.
            if (permission.isReadPermission() && permission.isWritePermission()
                    && "com.android.externalstorage.documents".equals(uri.getAuthority())
                    && uri.getPath() != null && uri.getPath().endsWith(ANDROID_DATA_TREE_ID)) {
                return true;
            }
        }
        return false;
    }

    // ---- screen --------------------------------------------------------------------------------

    /** Size in pixels of the screen area apps may use. */
    public static Point getScreenSize(Context context) {
        Point point = new Point();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            // getSize leaves out system decorations such as the navigation bar; display metrics
            // are only a fallback when the window manager is missing.
            wm.getDefaultDisplay().getSize(point);
        } else {
            point.x = context.getResources().getDisplayMetrics().widthPixels;
            point.y = context.getResources().getDisplayMetrics().heightPixels;
        }
        return point;
    }

    /** Configuration.ORIENTATION_PORTRAIT (1) or ORIENTATION_LANDSCAPE (2). */
    public static int getOrientation(Context context) {
        Point size = getScreenSize(context);
        // A square screen counts as portrait; for example, 1080 by 2340 is portrait and 2340 by
        // 1080 is landscape.
        return size.x <= size.y ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
    }

    public static int getStatusBarHeight(Context context) {
        // Reads the framework's own dimension by name; the result is 0 when the resource does not
        // exist.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static boolean isRtl(Context context) {
        // Only the first, preferred locale of the configuration decides.
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        return TextUtilsCompat.getLayoutDirectionFromLocale(locale) == ViewCompat.LAYOUT_DIRECTION_RTL;
    }

    // ---- system bars ---------------------------------------------------------------------------

    /** Lets the window paint the status bar itself, so a colour can be set on it. */
    public static void prepareStatusBar(Window window) {
        // A translucent status flag would override any colour set afterwards, so it is cleared
        // first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    public static void setStatusBarColor(Window window, int color) {
        // The flag is set again here, so this works even when prepareStatusBar was not called.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /** Dark status bar icons on a light status bar colour, light icons on a dark one. */
    public static void applyStatusBarStyle(Window window) {
        int color = window.getStatusBarColor();
        // A fully transparent colour always gets light icons. Otherwise, relative luminance above
        // 0.5 means a light bar: white (1.0) gets dark icons, while a mid grey near 0.2 keeps
        // light ones.
        boolean lightBar = Color.alpha(color) > 0 && androidx.core.graphics.ColorUtils.calculateLuminance(color) > 0.5;
        setLightStatusBar(window.getDecorView(), lightBar);
    }

    public static void setLightStatusBar(Activity activity, boolean light) {
        setLightStatusBar(activity.getWindow().getDecorView(), light);
    }

    private static void setLightStatusBar(View decorView, boolean light) {
        // Only the light-status-bar bit changes; the other system UI flags are kept.
        int flags = decorView.getSystemUiVisibility();
        if (light) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }

    /** Lays the content out behind see-through status and navigation bars. */
    public static void setTransparentBars(Window window) {
        // prepareStatusBar runs first so that the window actually draws the transparent status
        // colour set below.
        prepareStatusBar(window);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        View decorView = window.getDecorView();
        // These layout flags let content extend under both bars while keeping insets stable when
        // the bars show or hide; views must then pad for the bars themselves.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(Color.TRANSPARENT);
    }

    public static void setWindowBackground(Window window, int color) {
        window.setBackgroundDrawable(new ColorDrawable(color));
    }

    // ---- text ----------------------------------------------------------------------------------

    public static String formatSize(long bytes) {
        // Same formatting the list rows get through RecyclerViewHelper.formatSizePair.
        return SizeFormatter.formatSize(1, bytes);
    }

    /** Month and day in the order of the device's locale. */
    public static String formatDate(long timestamp) {
        // The best month-and-day pattern is picked per locale, so the separator and order follow
        // the user's region; the year is never shown.
        String pattern = DateFormat.getBestDateTimePattern(Locale.getDefault(), "MMdd");
        return DateFormat.format(pattern, new Date(timestamp)).toString();
    }
}
