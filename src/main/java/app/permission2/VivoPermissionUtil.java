/*
 * Extends the generic permission checks with type 4, whose status this ROM cannot report and which
 * gets its own guide. Each of getTypes, checkPermissionStatus and openGuide delegates to the
 * shared GenericPermissionUtil or to the base class, except for type 4 and, in openGuide, type 1.
 */
package app.permission2;

import android.app.Activity;
import android.content.Context;

import java.util.HashSet;

import app.permission.PermissionChecker;
import logging.Logger2;
import permissionguide.PermissionUtil;

/**
 * Permission helper for Vivo ROMs: the floating window (type 1) is granted in the i Manager app
 * (PermissionActionTask 3), background running (type 4) is explained by the anti-killed guide
 * (DispatchRunnable 0).
 */
public final class VivoPermissionUtil extends PermissionUtil {
    public static final Logger2 logger = new Logger2("VivoPermissionUtil");

    /** The ROM-independent checks (overlay, 5, 8, 9, 15), which Vivo reads the same way. */
    public static final GenericPermissionUtil common = new GenericPermissionUtil();

    /** The common types and 4. */
    @Override
    public final HashSet getTypes() {
        HashSet types = common.getTypes();
        // Listing 4 makes PermissionChecker.isEnabledByDefault give false for it, so its unknown
        // state is not taken as enabled.
        types.add(4);
        return types;
    }

    /**
     * Type 4 can't be read (-1); the others as on any ROM, unlisted types report 1 (granted).
     */
    @Override
    public final int checkPermissionStatus(int i, Context context) {
        // Type 4 never reaches common. That would report 1 for a type it does not list and so show
        // the permission as granted.
        return i == 4 ? -1 : common.checkPermissionStatus(i, context);
    }

    @Override
    public final void openGuide(Activity activity, PermissionChecker permissionChecker) {
        int i = permissionChecker.requestCode;
        if (i == 1) {
            // Both special guides run at once on the calling thread through run(), not posted.
            new PermissionActionTask(3, this, activity).run();
        } else if (i == 4) {
            new DispatchRunnable(0, this, activity).run();
        } else {
            // Every other type, type 1 and 4 aside, gets the base class's guide.
            super.openGuide(activity, permissionChecker);
        }
    }
}
