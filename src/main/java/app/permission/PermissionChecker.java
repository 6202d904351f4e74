/*
 * Binds one permission type to the PermissionUtil that checks it and opens its guide, so callers
 * can ask for state and show guides without knowing the ROM. guideOpener has to be assigned before
 * showGuide is called.
 */
package app.permission;

import android.app.Activity;
import android.content.Context;

import androidx.core.util.Consumer;

import permissionguide.PermissionUtil;

/**
 * One permission of the device's permission helper: its type (requestCode), its state on this
 * device, and the action that opens its guide.
 */
public final class PermissionChecker {
    public final PermissionUtil permissionUtil;
    public final int requestCode;
    /** Opens this permission's guide on the given activity (set by PermissionUtil.createRequest). */
    public Consumer<Activity> guideOpener;

    public PermissionChecker(PermissionUtil permissionUtil, int requestCode) {
        this.permissionUtil = permissionUtil;
        this.requestCode = requestCode;
    }

    /** Opens this permission's guide (its settings page, with the maker's hints) over the activity. */
    public void showGuide(Activity activity) {
        // guideOpener is null until it is assigned, so calling this earlier throws a
        // NullPointerException.
        guideOpener.accept(activity);
    }

    /** 1 granted, 0 not granted, -1 unknown (the ROM gives no way to check it). */
    public int getState(Context context) {
        // The answer comes from the helper for this ROM; PermissionChecker keeps no state of its
        // own.
        return permissionUtil.checkPermissionStatus(requestCode, context);
    }

    /**
     * For a state the ROM cannot report: a type the device's helper does not handle at all is no
     * restriction on this device, so it counts as enabled.
     */
    public boolean isEnabledByDefault(Context context) {
        // The result depends only on whether requestCode is in the helper's type set, never on the
        // device state. A listed type always gives false.
        return !permissionUtil.getTypes().contains(requestCode);
    }
}
