/*
 * Supplier whose type picks the result. Type 0 creates a UsageStatsHandler inner instance of the
 * target activity, and any other type returns the target listener's isCancelled value.
 */
package ui.dispatch;

import androidx.core.util.Supplier;

import com.welvelix.common.permissionguide.activity.PermissionRequestAutoCloseActivity;

import emptyfolder.ScanProgressListener;

public final class CancellationSupplier implements Supplier {
    public final int type;
    public final Object target;

    public CancellationSupplier(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final Object get() {
        int i = this.type;
        Object obj = this.target;
        switch (i) {
            case 0:
                PermissionRequestAutoCloseActivity permissionRequestAutoCloseActivity = (PermissionRequestAutoCloseActivity) obj;
                int i2 = PermissionRequestAutoCloseActivity.DEFAULT_VALUE;
                return permissionRequestAutoCloseActivity.new UsageStatsHandler();
            default:
                // Every non-zero type, for example 1, lands here, so the target must then be a
                // ScanProgressListener or the cast throws.
                return ((ScanProgressListener) obj).isCancelled();
        }
    }
}
