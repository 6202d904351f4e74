/*
 * Both kinds cast c to the activity and open a vendor settings screen from it; an unknown kind
 * throws IllegalStateException instead of passing silently. Kind 7 picks whichever device care
 * package is installed, tries to start its battery activity and, only if that start does not
 * throw, posts a second step on the main looper half a second later.
 */
package dispatch;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import common.AppContext;
import app.core.AppInfoUtil;
import app.permission2.MiuiPermissionUtil;
import app.permission2.SamsungPermissionUtil;
import guide.SettingsLauncher;
import ui.dispatch.DispatchRunnable;

/**
 * Deferred ROM permission guides, chosen by a; b is the ROM's permission util, c the activity.
 * 6: MIUI floating window on the lock screen (type 6), in the security center's permission editor.
 * 7: Samsung background running (type 3): the device care battery screen, then its guide.
 */
public final class RequestRunnable implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;

    public RequestRunnable(int a, Object b, Object c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    public final void run() {
        switch (a) {
            case 6: {
                Activity activity = (Activity) c;
                MiuiPermissionUtil.openAppPermissionEditor(activity, 33);
                return;
            }
            case 7: {
                Activity activity = (Activity) c;
                // Newer Samsung ROMs hold device care in com.samsung.android.lool.
                String pkg = AppInfoUtil.isAppInstalled(AppContext.context, "com.samsung.android.lool")
                        ? "com.samsung.android.lool" : "com.samsung.android.sm";
                Intent intent = new Intent();
                // Both packages use the same activity class name; only the package differs.
                intent.setComponent(new ComponentName(pkg, "com.samsung.android.sm.ui.battery.BatteryActivity"));
                try {
                    // startActivity throws when no such component exists. The user is then sent to
                    // the general settings instead, and the delayed guide is never posted.
                    activity.startActivity(intent);
                    // The guide comes after the battery screen is up.
                    new Handler(Looper.getMainLooper()).postDelayed(new DispatchRunnable(activity, 1), 500);
                } catch (Exception e) {
                    SamsungPermissionUtil.logger.d(null, e);
                    SettingsLauncher.startGeneralSettings(activity);
                }
                return;
            }
            default:
                throw new IllegalStateException("RequestRunnable kind not in the build: " + a);
        }
    }
}
