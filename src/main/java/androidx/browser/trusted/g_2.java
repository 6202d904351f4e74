package androidx.browser.trusted;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import app.permission2.HuaweiPermissionUtil;
import app.permission2.OppoPermissionUtil;
import guide.SettingsLauncher;

/**
 * Deferred ROM permission guides, chosen by a; b is the ROM's permission util, c the activity.
 * 25: Huawei (Android O and later) app launch management, which holds both auto-start and
 * background running. 26: Oppo auto-start manager. 29: the Firebase id c handed to b.
 */
public final class g_2 implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;

    public g_2(int a, Object b, Object c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    public final void run() {
        switch (a) {
            case 25: {
                HuaweiPermissionUtil util = (HuaweiPermissionUtil) b;
                Activity activity = (Activity) c;
                Intent intent = new Intent();
                intent.setComponent(new ComponentName("com.huawei.systemmanager",
                        "com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"));
                if (!SettingsLauncher.openWithGuide(activity, intent, 20, HuaweiPermissionUtil.LOG)) {
                    // No launch manager on this EMUI: the boot app manager (with its own guide).
                    util.openBootAppManager(activity);
                }
                return;
            }
            case 26: {
                OppoPermissionUtil util = (OppoPermissionUtil) b;
                Activity activity = (Activity) c;
                // ColorOS above 3.0.0 moved the security center to the coloros package.
                String pkg = util.shown ? "com.coloros.safecenter" : "com.color.safecenter";
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(pkg, pkg + ".permission.startup.StartupAppListActivity"));
                if (!SettingsLauncher.openWithGuide(activity, intent, 49, OppoPermissionUtil.logger)) {
                    SettingsLauncher.startGeneralSettings(activity);
                }
                return;
            }
            case 29:
                // AdjustTrackHandler's init goes on, on the main thread, with the Firebase id c.
                ((app.tracking.AdjustTrackHandler.AdRevenueListener) b).onFirebaseUserId((String) c);
                return;
            default:
                throw new IllegalStateException("g_2 kind not in the build: " + a);
        }
    }
}
