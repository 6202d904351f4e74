/*
 * Holds the process-wide name sets that AppLockMonitor and DelayLockController consult when
 * deciding whether to lock a foreground app. The constructor seeds the fixed system, installer and
 * locking-activity sets. lockedPackages and disguisePackages start empty. getInstance lazily
 * creates the single shared instance using double-checked locking on the volatile field.
 */
package applock.monitor;

import android.text.TextUtils;

import app.core.AppInfoUtil;

import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArraySet;

import ora.lib.applock.business.lockingscreen.AppLockingActivity;
import ora.lib.applock.business.lockingscreen.FingerprintActivity;

public final class PackageWhitelist {
    public static volatile PackageWhitelist instance;
    /**
     * Copy-on-write sets let iteration run over a snapshot while updateLockedPackages clears and
     * refills the locked set.
     */
    public final CopyOnWriteArraySet<String> lockedPackages = new CopyOnWriteArraySet<>();
    public final CopyOnWriteArraySet<String> disguisePackages = new CopyOnWriteArraySet<>();
    public final HashSet<String> systemPackages = new HashSet<>();
    public final HashSet<String> packageInstallerWhitelist = new HashSet<>();
    public final HashSet<String> packageInstallers = new HashSet<>();
    public final HashSet<String> lockActivityClassNames = new HashSet<>();

    public PackageWhitelist() {
        systemPackages.add("android");
        systemPackages.add("com.android.phone");
        systemPackages.add("com.android.incallui");
        // When this vendor build property is non-empty, a vendor system UI package is added in
        // place of com.android.systemui.
        if (!TextUtils.isEmpty(AppInfoUtil.getSystemProperty("ro.smartisan.version"))) {
            systemPackages.add("com.smartisanos.systemui");
        } else {
            systemPackages.add("com.android.systemui");
        }
        packageInstallers.add("com.android.packageinstaller");
        packageInstallers.add("com.google.android.packageinstaller");
        packageInstallers.add("com.samsung.android.packageinstaller");
        lockActivityClassNames.add(AppLockingActivity.class.getName());
        lockActivityClassNames.add(FingerprintActivity.class.getName());
        packageInstallerWhitelist.add("com.android.packageinstaller");
        packageInstallerWhitelist.add("com.google.android.packageinstaller");
        packageInstallerWhitelist.add("com.samsung.android.packageinstaller");
    }

    public static PackageWhitelist getInstance() {
        if (instance == null) {
            synchronized (PackageWhitelist.class) {
                if (instance == null) {
                    instance = new PackageWhitelist();
                }
            }
        }
        return instance;
    }
}
