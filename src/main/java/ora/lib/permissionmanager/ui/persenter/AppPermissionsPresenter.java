/*
 * Presenter for an app-permissions list. onTakeView creates and registers a permission helper and
 * a main-thread handler, checkPermission either reports the permission result to the view or
 * launches the request screen, and loadAppPermissions scans installed apps on a new thread with
 * the given filter. onDestroy clears pending handler messages and unregisters the helper, so
 * onTakeView must run before it because it creates both fields.
 */
package ora.lib.permissionmanager.ui.persenter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.media3.exoplayer.source.k_2;

import app.permission3.InstalledAppScanner;

import clean.master.antivirus.battery.ora.R;

import permissioncontract.AppPermissionsPresenterContract;
import permissioncontract.AppPermissionsView;

import mvp.BasePresenter;

import runtime.permission.guide.RuntimePermissionHelper;

import mvpview.BaseView;

public class AppPermissionsPresenter extends BasePresenter implements AppPermissionsPresenterContract {
    /**
     * QUERY_ALL_PACKAGES is the only permission checked; the lint suppression covers its API
     * level.
     */
    @SuppressLint("InlinedApi")
    public final String[] requiredPermissions = new String[]{Manifest.permission.QUERY_ALL_PACKAGES};
    public Handler handler;
    public RuntimePermissionHelper permissionHelper;

    @Override
    public final void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        permissionHelper.unregisterReceiver();
    }

    @Override
    public final void onTakeView(BaseView baseView) {
        AppPermissionsView view = (AppPermissionsView) baseView;
        permissionHelper =
                new RuntimePermissionHelper(view.getContext(), R.string.title_permission_manager);
        permissionHelper.registerReceiver();
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void checkPermission() {
        // Returns quietly when no view is attached.
        AppPermissionsView view = (AppPermissionsView) this.view;
        if (view == null) {
            return;
        }

        // Below Android 11 (API 30) the permission is not checked and the view is told it is
        // granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (permissionHelper.hasAllPermissions(requiredPermissions)) {
                view.onPermissionResult(true);
            } else {
                // When the permission is missing, the helper opens its request activity with
                // permissionCallback and the flag true.
                permissionHelper.startRequestActivity(requiredPermissions, permissionCallback,
                        true);
            }
        } else {
            view.onPermissionResult(true);
        }
    }

    public final androidx.media3.exoplayer.video.a_2 permissionCallback = new androidx.media3.exoplayer.video.a_2(this, 22);

    @Override
    public final void loadAppPermissions(String permissionFilter) {
        AppPermissionsView view = (AppPermissionsView) this.view;
        if (view == null) {
            return;
        }

        InstalledAppScanner installedAppScanner = InstalledAppScanner.getInstance(view.getContext());
        // The scan runs on a new thread; the presenter, scanner, filter and view are all passed
        // into the runnable.
        new Thread(new k_2(this, installedAppScanner, permissionFilter, view, 4)).start();
    }
}
