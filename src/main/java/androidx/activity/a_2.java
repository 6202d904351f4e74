/*
 * Runnable whose meaning is picked by kind: target is cast to the type that kind needs, and only
 * kind 28 is handled, opening the overlay-permission settings page for the activity's own package.
 */
package androidx.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import permissionguide.PermissionUtil;

/**
 * Shared runnable whose target is cast by the kind code.
 */
public final class a_2 implements Runnable {
    public final Object target;
    public final int kind;

    public a_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 28: {
                // Permission guide of type 1: this app's "display over other apps" page.
                Activity activity = (Activity) target;
                // The package: URI makes Settings open this app's entry rather than the list of
                // all apps.
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + activity.getPackageName()));
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // Some devices have no activity for this action; the failure is logged and run
                    // returns normally.
                    PermissionUtil.log.error("No overlay permission page", e);
                }
                return;
            }
            default:
                // Any other kind throws, so a caller passing a wrong kind fails when the runnable
                // runs.
                throw new IllegalStateException("a_2: no action for kind " + kind);
        }
    }
}
