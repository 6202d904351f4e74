/*
 * Returns the AppOpsManager mode of the usage-stats op for uid and package through unsafeCheckOp,
 * which needs API 29.
 */
package androidx.appcompat.widget;

import android.app.AppOpsManager;

/**
 * API 29 call of the usage-access permission check.
 */
public final class a_2 {
    private a_2() {
    }

    public static int b(AppOpsManager appOps, int uid, String packageName) {
        return appOps.unsafeCheckOp(AppOpsManager.OPSTR_GET_USAGE_STATS, uid, packageName);
    }
}
