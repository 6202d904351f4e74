/*
 * A PermissionUtil variant that reports a small fixed set of permission types (1, 5, 8, 9, plus 15
 * when supported) and answers their status checks. It also picks the window type used for overlays
 * from the API level.
 */
package app.permission2;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.view.WindowManager;

import permissionguide.PermissionChecks;
import permissionguide.PermissionUtil;

import java.util.HashSet;

import logging.Logger2;

public final class GenericPermissionUtil extends PermissionUtil {

    static {
        String str = Logger2.appTag;
    }

    @Override
    public final HashSet getTypes() {
        // Type 15 is added only when PermissionChecks reports it supported; the other four are
        // always present.
        HashSet types = new HashSet();
        types.add(1);
        Logger2 checksLogger = PermissionChecks.logger;
        types.add(5);
        types.add(8);
        types.add(9);
        if (PermissionChecks.isType15Supported()) {
            types.add(15);
        }
        return types;
    }

    @Override
    public final int checkPermissionStatus(int i, Context context) {
        if (i == 1) {
            Logger2 checksLogger = PermissionChecks.logger;
            return Settings.canDrawOverlays(context) ? 1 : 0;
        } else if (i == 5) {
            return PermissionChecks.checkType5Status(context);
        } else {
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
    }

    @Override
    public final int getOverlayType() {
        if (Build.VERSION.SDK_INT >= 26) {
            return WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        return WindowManager.LayoutParams.TYPE_SYSTEM_ERROR;
    }
}
