/*
 * Holds a lazily created singleton plus a static screen check that does not use the instance.
 */
package app.keyguard;

import android.app.KeyguardManager;
import android.content.Context;

import app.core.AppInfoUtil;

import logging.Logger2;

public final class ScreenLockChecker {
    public static final Logger2 log = Logger2.forClass(ScreenLockChecker.class);
    public static volatile ScreenLockChecker instance = null;

    // True when the keyguard is not locked and AppInfoUtil.isAppLocked(false) returns false.
    public static boolean isScreenUnlocked(Context context) {
        Logger2 logger = AppInfoUtil.LOG;
        // A null KeyguardManager counts as unlocked, leaving only the app-lock check able to
        // return false.
        KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService("keyguard");
        return (keyguardManager == null || !keyguardManager.isKeyguardLocked()) && !AppInfoUtil.isAppLocked(false);
    }

    public static ScreenLockChecker getInstance() {
        // Double-checked locking: the volatile field lets this unsynchronized read see a fully
        // built instance, and the second check inside the lock stops two threads from each
        // creating one.
        if (instance == null) {
            synchronized (ScreenLockChecker.class) {
                if (instance == null) {
                    instance = new ScreenLockChecker();
                }
            }
        }
        return instance;
    }
}
