/*
 * A PermissionUtil variant that advertises types 1, 2, 4, 5, 7, 8 and 9, plus 15 when supported.
 * Types 2, 4 and 7 report -1 from the status check. Request codes 1, 2, 4 and 7 each get a
 * dedicated guide runnable, and all other codes use the base class guide.
 */
package app.permission2;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import androidx.media3.common.w_2;

import app.permission.PermissionChecker;

import permissionguide.PermissionChecks;
import permissionguide.PermissionUtil;

import java.util.HashSet;

import logging.Logger2;

public final class OppoPermissionUtil extends PermissionUtil {
    public static final Logger2 logger = new Logger2("OppoPermissionUtil");
    public boolean shown;

    @Override
    public final HashSet getTypes() {
        HashSet types = new HashSet();
        types.add(1);
        types.add(2);
        types.add(4);
        types.add(7);
        Logger2 checksLogger = PermissionChecks.logger;
        types.add(8);
        types.add(5);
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
        } else if (i == 2 || i == 4) {
            return -1;
        } else {
            if (i == 5) {
                return PermissionChecks.checkType5Status(context);
            }
            if (i == 7) {
                return -1;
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
    }

    @Override
    public final void openGuide(Activity activity, PermissionChecker permissionChecker) {
        int i = permissionChecker.requestCode;
        if (i == 1) {
            new PermissionActionTask(2, this, activity).run();
        } else if (i == 2) {
            new androidx.browser.trusted.DispatchingRunnable(26, this, activity).run();
        } else if (i == 4) {
            new androidx.constraintlayout.motion.widget.a_2(29, this, activity).run();
        } else if (i == 7) {
            new w_2(19, this, activity).run();
        } else {
            super.openGuide(activity, permissionChecker);
        }
    }
}
