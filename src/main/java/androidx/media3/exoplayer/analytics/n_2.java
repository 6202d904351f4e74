package androidx.media3.exoplayer.analytics;

import android.app.Activity;

import androidx.core.util.Consumer;

import app.permission.PermissionChecker;
import permissionguide.PermissionUtil;

/**
 * Shared action whose b and c are cast by the kind code a.
 */
public final class n_2 implements Consumer<Activity> {
    public final int a;
    public final Object b;
    public final Object c;

    public n_2(int kind, Object owner, Object argument) {
        this.a = kind;
        this.b = owner;
        this.c = argument;
    }

    @Override
    public final void accept(Activity activity) {
        switch (a) {
            case 7:
                // The guide of permission c, opened by the device's permission helper b.
                ((PermissionUtil) b).openGuide(activity, (PermissionChecker) c);
                return;
            default:
                throw new IllegalStateException("n_2: no action for kind " + a);
        }
    }
}
