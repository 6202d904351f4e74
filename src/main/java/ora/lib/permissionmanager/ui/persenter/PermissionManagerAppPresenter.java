/*
 * Presenter for the per-app permission list, with the same lifecycle as the other permission
 * presenters: onTakeView builds and registers the permission helper and a main-thread handler, and
 * onDestroy clears the handler's queue and unregisters the helper. checkPermission puts the view
 * into its loading state when QUERY_ALL_PACKAGES is held or not needed, and otherwise launches the
 * request screen. loadPermissionApps scans installed apps on a new thread.
 */
package ora.lib.permissionmanager.ui.persenter;

import android.Manifest;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.media3.exoplayer.trackselection.o_2;

import app.permission3.InstalledAppScanner;

import clean.master.antivirus.battery.ora.R;

import app.permission2.DispatchRunnable;

import permissioncontract.PermissionManagerAppPresenterContract;
import app.presenter.AppListView;

import mvp.BasePresenter;

import runtime.permission.guide.RuntimePermissionHelper;

import mvpview.BaseView;

public class PermissionManagerAppPresenter extends BasePresenter implements PermissionManagerAppPresenterContract {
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
        AppListView view = (AppListView) baseView;
        permissionHelper =
                new RuntimePermissionHelper(view.getContext(), R.string.title_permission_manager);
        permissionHelper.registerReceiver();
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void checkPermission() {
        // Nothing to update when no view is attached.
        AppListView view = (AppListView) this.view;
        if (view == null) {
            return;
        }

        // Before API 30 there is no package-visibility permission to request, so loading starts
        // straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (permissionHelper.hasAllPermissions(requiredPermissions)) {
                view.setLoading(true);
            } else {
                // A missing permission opens the helper's request activity, passing
                // permissionCallback and the flag true.
                permissionHelper.startRequestActivity(requiredPermissions, permissionCallback, true);
            }
        } else {
            view.setLoading(true);
        }
    }

    public final o_2 permissionCallback = new o_2(this, 20);

    @Override
    public final void loadPermissionApps() {
        AppListView view = (AppListView) this.view;
        if (view == null) {
            return;
        }

        InstalledAppScanner installedAppScanner = InstalledAppScanner.getInstance(view.getContext());
        // The scan runs on a new thread so the main thread is not blocked; this presenter and the
        // scanner are handed to the runnable.
        new Thread(new DispatchRunnable(6, this, installedAppScanner)).start();
    }
}
