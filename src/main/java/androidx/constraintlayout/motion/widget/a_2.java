/*
 * Runnable that defers a permission guide: a selects the case, b holds the ROM's permission util
 * and c the activity. Case 28 opens the notification-listener settings through SettingsLauncher,
 * and case 29 starts the Oppo anti-killed guide activity. Both casts fail with ClassCastException
 * if b or c is of the wrong type, and any other a throws.
 */
package androidx.constraintlayout.motion.widget;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;

import com.welvelix.common.permissionguide.activity.OppoAntiKilledGuideDialogActivity;

import app.permission2.HuaweiPermissionUtil;
import app.permission2.OppoPermissionUtil;
import guide.SettingsLauncher;

/**
 * Deferred ROM permission guides, chosen by a; b is the ROM's permission util, c the activity.
 * 28: Huawei notification access (type 5). 29: Oppo anti-killed guide (type 4).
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
            case 28: {
                HuaweiPermissionUtil util = (HuaweiPermissionUtil) b;
                Activity activity = (Activity) c;
                // SettingsLauncher gets the settings intent, the number 18 and the Huawei logger;
                // how it opens the page and the guide is decided there.
                SettingsLauncher.openWithGuide(activity, new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS), 18,
                        HuaweiPermissionUtil.LOG);
                return;
            }
            case 29: {
                OppoPermissionUtil util = (OppoPermissionUtil) b;
                Activity activity = (Activity) c;
                // Started from the activity itself, so no new-task flag is needed.
                activity.startActivity(new Intent(activity, OppoAntiKilledGuideDialogActivity.class));
                return;
            }
            default:
                // Unknown cases throw instead of doing nothing.
                throw new IllegalStateException("a_2 kind not in the build: " + a);
        }
    }
}
