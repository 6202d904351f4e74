/*
 * A single process-wide instance, built from the application context, keeps the app lock settings
 * and the locked-apps table. Each setter writes one key of the "app_lock" preferences and, only
 * when an editor was obtained, reports the change through ConfigChangeController with a code tied
 * to that setting. Writes use apply, so the in-memory values change at once and the disk write
 * follows later. showLockScreen reads the same "lock_type" key to pick its confirm screen, so
 * whatever setLockType last stored decides which screen later calls open.
 */
package app.lock;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import dao.AppLockDatabase;
import dao.LockedAppDao;

import ora.lib.applock.config.ConfigChangeController;
import ora.lib.applock.ui.activity.ConfirmLockPatternActivity;
import ora.lib.applock.ui.activity.ConfirmLockPinActivity;

public final class AppLockManager {

    @SuppressLint("StaticFieldLeak")
    public static volatile AppLockManager sInstance;

    /**
     * Only the application context is kept, so this static instance never holds on to an activity.
     */
    public final Context mAppContext;
    /**
     * The locked apps table (locked_app of app_lock.db).
     */
    public final LockedAppDao dataSource;

    /**
     * The context only matters on the first call. Later calls return the existing instance and
     * ignore the argument.
     */
    public static AppLockManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (AppLockManager.class) {
                // The second check inside the lock means that two threads passing the first check
                // together still build only one instance.
                if (sInstance == null) {
                    sInstance = new AppLockManager(context);
                }
            }
        }
        return sInstance;
    }

    public AppLockManager(Context context) {
        Context appContext = context.getApplicationContext();
        mAppContext = appContext;
        // The DAO is built on the shared AppLockDatabase instance, so every user of this manager
        // reads the same table.
        dataSource = new LockedAppDao(appContext, AppLockDatabase.getInstance(appContext));
    }

    public final void setBreakInAlertEnabled(boolean enabled) {
        Context context = mAppContext;
        SharedPreferences sharedPref = context.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref == null ? null : sharedPref.edit();
        // Without an editor the method returns before notifying, so listeners hear of a change
        // only when a write was queued.
        if (editor == null) {
            return;
        }
        editor.putBoolean("break_in_alert_enabled", enabled);
        editor.apply();
        // Each setter sends its own fixed code, and a receiver tells settings apart by that code
        // alone.
        ConfigChangeController.sendConfigChanged(12, context);
    }

    public final void setDelayLockEnabled(boolean enabled) {
        Context context = mAppContext;
        SharedPreferences sharedPref = context.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref == null ? null : sharedPref.edit();
        if (editor == null) {
            return;
        }
        editor.putBoolean("delay_lock_enabled", enabled);
        editor.apply();
        ConfigChangeController.sendConfigChanged(8, context);
    }

    public final void setDisguiseEnabled(boolean enabled) {
        Context context = mAppContext;
        SharedPreferences sharedPref = context.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref == null ? null : sharedPref.edit();
        if (editor == null) {
            return;
        }
        editor.putBoolean("disguise_enabled", enabled);
        editor.apply();
        ConfigChangeController.sendConfigChanged(13, context);
    }

    public final void setHidePatternPathEnabled(boolean enabled) {
        Context context = mAppContext;
        SharedPreferences sharedPref = context.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref == null ? null : sharedPref.edit();
        if (editor == null) {
            return;
        }
        editor.putBoolean("hide_pattern_path_enabled", enabled);
        editor.apply();
        ConfigChangeController.sendConfigChanged(9, context);
    }

    public final void setLockType(int lockType) {
        Context context = mAppContext;
        SharedPreferences sharedPref = context.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref == null ? null : sharedPref.edit();
        if (editor == null) {
            return;
        }
        // showLockScreen treats 2 as PIN and any other stored value as pattern.
        editor.putInt("lock_type", lockType);
        editor.apply();
        ConfigChangeController.sendConfigChanged(1, context);
    }

    public final void setPatternCodeHash(String patternCodeHash) {
        Context context = mAppContext;
        SharedPreferences sharedPref = context.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref == null ? null : sharedPref.edit();
        if (editor == null) {
            return;
        }
        // The string is stored exactly as given, so any hashing must happen before this call. The
        // same holds for setPinCodeHash.
        editor.putString("pattern_code_hash", patternCodeHash);
        editor.apply();
        ConfigChangeController.sendConfigChanged(2, context);
    }

    public final void setPinCodeHash(String pinCodeHash) {
        Context context = mAppContext;
        SharedPreferences sharedPref = context.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref == null ? null : sharedPref.edit();
        if (editor == null) {
            return;
        }
        editor.putString("pin_code_hash", pinCodeHash);
        editor.apply();
        ConfigChangeController.sendConfigChanged(3, context);
    }

    public final void setRandomPasswordKeyboardEnabled(boolean enabled) {
        Context context = mAppContext;
        SharedPreferences sharedPref = context.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref == null ? null : sharedPref.edit();
        if (editor == null) {
            return;
        }
        editor.putBoolean("random_password_keyboard_enabled", enabled);
        editor.apply();
        ConfigChangeController.sendConfigChanged(10, context);
    }

    public final void saveSecurityQuestion(String securityQuestion, String encryptedSecurityAnswer) {
        Context context = mAppContext;
        // Each of the two writes tracks its own success flag, because the question and the answer
        // use separate editors.
        boolean success1 = true;
        SharedPreferences sharedPref1 = context.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor1 = sharedPref1 == null ? null : sharedPref1.edit();
        if (editor1 != null) {
            editor1.putString("security_question", securityQuestion);
            editor1.apply();
        } else {
            success1 = false;
        }
        boolean success2 = true;
        SharedPreferences sharedPref2 = context.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor2 = sharedPref2 == null ? null : sharedPref2.edit();
        if (editor2 != null) {
            editor2.putString("encrypted_security_answer", encryptedSecurityAnswer);
            editor2.apply();
        } else {
            success2 = false;
        }
        // The notification is sent only when both keys were queued. If just one editor is
        // obtained, that key is still written but no listener is told.
        if (success1 && success2) {
            ConfigChangeController.sendConfigChanged(11, context);
        }
    }

    /**
     * Opens the confirm screen of the stored lock type (pref "lock_type": 1 pattern, 2 PIN) with the
     * purpose it is asked for (see FingerprintAuthenticator.onUnlockSucceeded). cancelable: Back just
     * closes the confirm screen; otherwise Back sends the task home, so the screen below stays
     * locked. finishCaller closes the calling activity once the confirm screen is started.
     */
    public static void showLockScreen(Activity activity, int purpose, String packageName, boolean newTask,
                                      boolean cancelable, boolean finishCaller) {
        SharedPreferences prefs = activity.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
        // A missing key or null preferences gives 1. For example, a stored 2 opens
        // ConfirmLockPinActivity, while 1 or 3 opens ConfirmLockPatternActivity.
        int lockType = prefs == null ? 1 : prefs.getInt("lock_type", 1);
        Intent intent = new Intent(activity, lockType == 2 ? ConfirmLockPinActivity.class : ConfirmLockPatternActivity.class);
        intent.putExtra("purpose", purpose);
        // When packageName is null the extra is left out entirely rather than stored as null.
        if (packageName != null) {
            intent.putExtra("package_name", packageName);
        }
        intent.putExtra("cancelable", cancelable);
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
        // No transition: the lock shows at once over the screen it guards.
        activity.overridePendingTransition(0, 0);
        // The caller is finished only after startActivity, so the confirm screen is already
        // launched when it closes.
        if (finishCaller) {
            activity.finish();
        }
    }
}
