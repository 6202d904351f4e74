/*
 * Supplier that returns a new NotificationHandler bound to the stored
 * PermissionRequestAutoCloseActivity each time get is called.
 */
package ui.dispatch;

import androidx.core.util.Supplier;

import com.welvelix.common.permissionguide.activity.PermissionRequestAutoCloseActivity;

public final class FragmentSupplier implements Supplier {
    /**
     * The outer instance for every handler created here. It must be non-null, or the inner
     * creation throws NullPointerException.
     */
    public final PermissionRequestAutoCloseActivity activity;

    public FragmentSupplier(PermissionRequestAutoCloseActivity permissionRequestAutoCloseActivity) {
        this.activity = permissionRequestAutoCloseActivity;
    }

    @Override
    public final Object get() {
        int i = PermissionRequestAutoCloseActivity.DEFAULT_VALUE;
        return this.activity.new NotificationHandler();
    }
}
