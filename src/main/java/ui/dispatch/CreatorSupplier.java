/*
 * Supplier that creates a new OverlayHandler bound to the stored
 * PermissionRequestAutoCloseActivity on each get call.
 */
package ui.dispatch;

import androidx.core.util.Supplier;

import com.welvelix.common.permissionguide.activity.PermissionRequestAutoCloseActivity;

public final class CreatorSupplier implements Supplier {
    public final PermissionRequestAutoCloseActivity activity;

    public CreatorSupplier(PermissionRequestAutoCloseActivity permissionRequestAutoCloseActivity) {
        this.activity = permissionRequestAutoCloseActivity;
    }

    @Override
    public final Object get() {
        int i = PermissionRequestAutoCloseActivity.DEFAULT_VALUE;
        // Each call builds a fresh inner instance, so callers never share one handler.
        return this.activity.new OverlayHandler();
    }
}
