/*
 * Supplier switched by type. Type 0 creates an AccessibilityRequest inner instance of the target
 * activity, and any other type returns the result held by the target scan callback.
 */
package ui.dispatch;

import androidx.core.util.Supplier;

import com.welvelix.common.permissionguide.activity.PermissionRequestAutoCloseActivity;

import app.junk.scan.Scanner;

import prebuilt.PrebuiltScanner;

public final class ProviderSupplier implements Supplier {
    public final int type;
    public final Object target;

    public ProviderSupplier(Object obj, int i) {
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
                return permissionRequestAutoCloseActivity.new AccessibilityRequest();
            default:
                // The target must be both a Scanner.ScanCallback and a
                // PrebuiltScanner.Task.Callback; failing either cast throws ClassCastException.
                return ((PrebuiltScanner.Task.Callback) (Scanner.ScanCallback) obj).getResult();
        }
    }
}
