/*
 * Lazily created singleton that reads the install time once from the main prefs when first built,
 * plus a static accessor for the remote daily-report settings.
 */
package report;

import android.content.Context;

import app.remoteconfig.AppConfig;
import app.remoteconfig.ConfigObject;
import common.AppContext;
import common.PrefStore;
import logging.Logger2;

/**
 * The daily report ("DR"): when the app was installed, the "main" prefs that keep the time of the
 * last report, and the remote settings that space the reports (section "app", object
 * "DailyReport": DelayTimeSinceFreshInstall, Interval).
 */
public final class Reporter {
    public static final Logger2 logger = Logger2.forClass(Reporter.class);
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    public static volatile Reporter instance;

    public final PrefStore prefStore = new PrefStore("main");
    public long installTime;

    private Reporter(Context context) {
        // Read once here with default 0, so an install time written later is not seen by this
        // instance.
        this.installTime = prefStore.getLong(0L, context, "install_time");
    }

    public static Reporter getInstance() {
        if (instance == null) {
            synchronized (Reporter.class) {
                if (instance == null) {
                    instance = new Reporter(AppContext.context);
                }
            }
        }
        return instance;
    }

    /** The remote settings of the daily report, or null when none are set. */
    public static ConfigObject getConfig() {
        return AppConfig.getInstance().getJsonObject("app", "DailyReport", null);
    }
}
