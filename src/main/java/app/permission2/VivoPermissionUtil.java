package app.permission2;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import java.util.HashSet;

import app.permission.PermissionChecker;
import logging.Logger2;
import permissionguide.PermissionChecks;
import permissionguide.PermissionUtil;

/**
 * Permission helper for Vivo ROMs: the floating window (type 1) is granted in the i Manager app
 * (PermissionActionTask 3), background running (type 4) is explained by the anti-killed guide
 * (DispatchRunnable 0).
 */
public final class VivoPermissionUtil extends PermissionUtil {
    public static final Logger2 logger = new Logger2("VivoPermissionUtil");

    @Override
    public final HashSet getTypes() {
        HashSet types = new HashSet();
        types.add(1);
        types.add(4);
        types.add(5);
        types.add(8);
        types.add(9);
        if (PermissionChecks.isType15Supported()) {
            types.add(15);
        }
        return types;
    }

    /**
     * Type 4 can't be read (-1); unlisted types report 1 (granted).
     */
    @Override
    public final int checkPermissionStatus(int i, Context context) {
        if (i == 1) {
            return Settings.canDrawOverlays(context) ? 1 : 0;
        }
        if (i == 4) {
            return -1;
        }
        if (i == 5) {
            return PermissionChecks.checkType5Status(context);
        }
        if (i == 8) {
            return PermissionChecks.checkType8Status(context);
        }
        if (i == 9) {
            return PermissionChecks.checkType9Status(context);
        }
        if (i == 15) {
            return PermissionChecks.checkType15Status();
        }
        return 1;
    }

    @Override
    public final void openGuide(Activity activity, PermissionChecker permissionChecker) {
        int i = permissionChecker.requestCode;
        if (i == 1) {
            new PermissionActionTask(3, this, activity).run();
        } else if (i == 4) {
            new DispatchRunnable(0, this, activity).run();
        } else {
            super.openGuide(activity, permissionChecker);
        }
    }
}
