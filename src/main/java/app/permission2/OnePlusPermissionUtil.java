/*
 * A PermissionUtil variant that advertises types 1, 3, 4, 5, 8 and 9, plus 15 when supported.
 * Overlay status comes from Settings, and types 5, 8, 9 and 15 defer to PermissionChecks. Types 3
 * and 4 report -1 and have their own guide runnables, while every other guide goes to the base
 * class.
 */
package app.permission2;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;

import app.permission.PermissionChecker;

import permissionguide.PermissionChecks;
import permissionguide.PermissionUtil;

import java.util.HashSet;

import logging.Logger2;

public final class OnePlusPermissionUtil extends PermissionUtil {
    public static final Logger2 logger = new Logger2("OnePlusPermissionUtil");

    @Override
    public final HashSet getTypes() {
        HashSet types = new HashSet();
        types.add(1);
        types.add(4);
        types.add(3);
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
        } else if (i != 4) {
            if (i == 5) {
                return PermissionChecks.checkType5Status(context);
            }
            if (i != 3) {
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
        return -1;
    }

    @Override
    public final void openGuide(Activity activity, PermissionChecker permissionChecker) {
        if (permissionChecker.requestCode == 4) {
            new androidx.core.location.a_2(27, this, activity).run();
        } else if (permissionChecker.requestCode == 3) {
            new androidx.media3.exoplayer.audio.a_2(23, this, activity).run();
        } else {
            super.openGuide(activity, permissionChecker);
        }
    }
}
