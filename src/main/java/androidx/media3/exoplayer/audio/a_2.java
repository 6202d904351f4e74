/*
 * Runs one deferred permission-guide step selected by a, using c as the activity; b is stored but
 * not read by either step.
 */
package androidx.media3.exoplayer.audio;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import app.permission2.MiuiPermissionUtil;
import app.permission2.OnePlusPermissionUtil;
import guide.SettingsLauncher;

/**
 * Deferred ROM permission guides, chosen by a; b is the ROM's permission util, c the activity.
 * 22: MIUI background start (type 10), in the security center's permission editor.
 * 23: OnePlus background running (type 3), on the battery optimization list.
 */
public final class a_2 implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;

    public a_2(int a, Object b, Object c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    public final void run() {
        switch (a) {
            case 22: {
                Activity activity = (Activity) c;
                MiuiPermissionUtil.openAppPermissionEditor(activity, 34);
                return;
            }
            case 23: {
                Activity activity = (Activity) c;
                // When openWithGuide returns false, the general settings screen opens instead, so
                // a failed launch still leaves the user in settings.
                if (!SettingsLauncher.openWithGuide(activity, new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS),
                        128, OnePlusPermissionUtil.logger)) {
                    SettingsLauncher.startGeneralSettings(activity);
                }
                return;
            }
            default:
                // Any other code throws when run.
                throw new IllegalStateException("a_2 kind not in the build: " + a);
        }
    }
}
