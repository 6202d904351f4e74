/*
 * Keeps one process-wide controller, created lazily by getInstance. Creation uses double-checked
 * locking on the class, and the volatile field makes the finished object visible to other threads.
 * The constructor keeps the application context, so the static field does not hold an activity,
 * and it builds one activity display that serves as both primary and fallback. Callers read and
 * write display, relockHints and config directly; nothing here synchronizes them.
 */
package ora.lib.applock.business.lockingscreen;

import android.annotation.SuppressLint;
import android.content.Context;

import app.applock.LockingScreenDisplay;

import applock.monitor.AppLockMonitor;

import logging.Logger2;

import app.core.DensityUtils;
import app.ui.widget.ToastParams;

/**
 * Process-wide owner of the locking screen: which display is up now, the displays it can choose
 * from, the relock hint and the lock settings the locking screen is started with (filled by
 * AppLockMonitorService from the "app_lock" preferences).
 */
public final class LockingScreenController implements AppLockMonitor.LockingScreenHolder {
    public static final Logger2 logger = Logger2.forClass(LockingScreenController.class);

    @SuppressLint("StaticFieldLeak")
    public static volatile LockingScreenController instance;

    public final Context context;
    public final LockingScreenDisplay primaryDisplay;
    public final LockingScreenDisplay fallbackDisplay;
    /**
     * The display shown last; null when none is up.
     */
    public LockingScreenDisplay display;
    public final ToastParams relockHints = new ToastParams();
    public final LaunchConfigData config = new LaunchConfigData();

    public LockingScreenController(Context context) {
        this.context = context.getApplicationContext();
        AppLockingScreenController activityDisplay = new AppLockingScreenController();
        activityDisplay.context = this.context;
        // The overlay display (LockingScreenWindow, named by FingerprintAuthCallback) is not in the
        // tree, so the locking activity serves both cases.
        this.primaryDisplay = activityDisplay;
        this.fallbackDisplay = activityDisplay;
        // The relock hint shows near the bottom, above where the navigation bar may be.
        this.relockHints.context = this.context;
        // 96 dp converted to pixels at the device density, for example 288 px at density 3.
        this.relockHints.yOffset = DensityUtils.dpToPx(96.0F);
    }

    public static LockingScreenController getInstance(Context context) {
        if (instance == null) {
            synchronized (LockingScreenController.class) {
                if (instance == null) {
                    // The first Context passed wins; later calls ignore their argument.
                    instance = new LockingScreenController(context);
                }
            }
        }
        return instance;
    }

    /**
     * The lock settings the locking screen reads when it starts.
     */
    public static final class LaunchConfigData {
        /**
         * Starts at 1, and the hashes start null, until the fields are filled from preferences.
         */
        public int lockType = 1;
        public String patternCodeHash;
        public String pinCodeHash;
        public boolean fingerprintUnlockEnabled;
        public boolean hidePatternPathEnabled;
        public boolean randomPasswordKeyboardEnabled;
        public boolean disguiseModeEnabled;
        public boolean vibrationFeedbackEnabled;
    }
}
