/*
 * useSystemToast checks only the running SDK level: true at R (30) and above, false below.
 */
package compat;

import android.os.Build;

/**
 * From Android 11 (API 30) a toast with a custom view is not shown while the app is in the
 * background, so such toasts are shown as plain system text toasts there.
 */
public final class ToastSupport {
    public static boolean useSystemToast() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }
}
