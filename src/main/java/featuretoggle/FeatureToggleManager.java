/*
 * Lazily created singleton holding the application context. Its one operation writes the flag
 * through SharedPreferences.apply.
 */
package featuretoggle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's developer mode switch: the "debug_enabled" flag in the "main" preferences that
 * ScanTimeUtil.isDebugEnabled reads (developer console, verbose logs) and the developer screen
 * writes. A fresh install and a downgraded licence turn it off; a licence test device turns it on.
 */
public final class FeatureToggleManager {
    /**
     * Only the application context is held, taken in the constructor, so the static field does not
     * keep an activity alive.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile FeatureToggleManager instance;

    public final Context appContext;

    private FeatureToggleManager(Context context) {
        this.appContext = context.getApplicationContext();
    }

    /**
     * Only the first caller's context is used; later contexts are ignored once the instance
     * exists.
     */
    public static FeatureToggleManager getInstance(Context context) {
        if (instance == null) {
            synchronized (FeatureToggleManager.class) {
                if (instance == null) {
                    instance = new FeatureToggleManager(context);
                }
            }
        }
        return instance;
    }

    public void setEnabled(boolean enabled) {
        SharedPreferences prefs = appContext.getSharedPreferences("main", Context.MODE_PRIVATE);
        if (prefs != null) {
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a read right after already sees the new value.
            prefs.edit().putBoolean("debug_enabled", enabled).apply();
        }
    }
}
