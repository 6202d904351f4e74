/*
 * Holds one process-wide helper with the application context and a lock manager, and sends a
 * caller's activity to the right app-lock screen. showLockScreen reads the "app_lock" preferences.
 * If setup is not marked done it opens the setup activity. If the stored lock type has a stored
 * code hash it shows the lock screen. Otherwise it opens the main app-lock activity. getInstance
 * builds the shared helper lazily with double-checked locking.
 */
package applock;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import logging.Logger2;
import lockcore.AppLockManager;
import ora.lib.applock.ui.activity.AppLockMainActivity;
import ora.lib.applock.ui.activity.InitAppLockActivity;

public final class AppLockHelper
{
    static {
        Logger2.forClass(AppLockHelper.class);
    }

    /**
     * Volatile so that the unlocked first read in getInstance sees a fully built helper.
     */
    @SuppressLint("StaticFieldLeak")
    public static volatile AppLockHelper instance;

    public final Context appContext;
    public final AppLockManager lockController;

    public AppLockHelper(Context context)
    {
        // Keeping the application context rather than the one passed in keeps the long-lived
        // singleton from holding on to a single activity.
        appContext = context.getApplicationContext();
        lockController = AppLockManager.getInstance(context);
    }

    public static AppLockHelper getInstance(Context context)
    {
        if (instance == null) {
            synchronized (AppLockHelper.class) {
                if (instance == null) {
                    instance = new AppLockHelper(context);
                }
            }
        }
        return instance;
    }

    public static void showLockScreen(Activity activity)
    {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("app_lock", 0);
        if (sharedPreferences == null || !sharedPreferences.getBoolean("inited", false)) {
            androidx.constraintlayout.core.a_2.p(activity, InitAppLockActivity.class);
            return;
        }

        SharedPreferences sharedPreferences1 = activity.getSharedPreferences("app_lock", 0);
        // Lock type 1, the default when unset, pairs with a pattern hash and type 2 with a PIN
        // hash. When the chosen type has no hash, or the type is anything else, control falls
        // through to the main app-lock activity.
        int i = sharedPreferences1 == null ? 1 : sharedPreferences1.getInt("lock_type", 1);
        if (i == 1) {
            SharedPreferences sharedPreferences2 = activity.getSharedPreferences("app_lock", 0);
            if (!TextUtils.isEmpty(sharedPreferences2 == null ? null : sharedPreferences2.getString("pattern_code_hash", null))) {
                app.lock.AppLockManager.showLockScreen(activity, 1, null, false, true, false);
                return;
            }
        }
        if (i == 2) {
            SharedPreferences sharedPreferences2 = activity.getSharedPreferences("app_lock", 0);
            if (!TextUtils.isEmpty(sharedPreferences2 == null ? null : sharedPreferences2.getString("pin_code_hash", null))) {
                app.lock.AppLockManager.showLockScreen(activity, 1, null, false, true, false);
                return;
            }
        }
        androidx.constraintlayout.core.a_2.p(activity, AppLockMainActivity.class);
    }
}
