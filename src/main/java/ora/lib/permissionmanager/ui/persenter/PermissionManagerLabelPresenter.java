/*
 * Presenter for the permission-label details view, sharing its setup with the other permission
 * presenters: onTakeView creates and registers a permission helper and a main-thread handler, and
 * onDestroy removes queued handler work and unregisters the helper. checkPermission sets the view
 * loading when QUERY_ALL_PACKAGES is granted or the platform predates API 30, and otherwise opens
 * the request screen. loadPermissionLabels reads installed apps on a new thread.
 */
package ora.lib.permissionmanager.ui.persenter;

import android.Manifest;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.media3.common.util.d_2;
import androidx.media3.exoplayer.analytics.i_2;

import app.permission3.InstalledAppScanner;

import clean.master.antivirus.battery.ora.R;

import permissioncontract.PermissionManagerLabelPresenterContract;
import app.presenter.DetailsView;

import mvp.BasePresenter;

import runtime.permission.guide.RuntimePermissionHelper;

import mvpview.BaseView;

public class PermissionManagerLabelPresenter extends BasePresenter
        implements PermissionManagerLabelPresenterContract {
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
        DetailsView view = (DetailsView) baseView;
        permissionHelper =
                new RuntimePermissionHelper(view.getContext(), R.string.title_permission_manager);
        permissionHelper.registerReceiver();
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void checkPermission() {
        // Returns early when the view is detached.
        DetailsView view = (DetailsView) this.view;
        if (view == null) {
            return;
        }

        // Below API 30 the permission check is skipped and loading begins at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (permissionHelper.hasAllPermissions(requiredPermissions)) {
                view.setLoading(true);
            } else {
                // Without the permission, the helper starts its request activity with
                // permissionCallback and the flag true.
                permissionHelper.startRequestActivity(requiredPermissions, permissionCallback, true);
            }
        } else {
            view.setLoading(true);
        }
    }

    public final i_2 permissionCallback = new i_2(this, 26);

    @Override
    public final void loadPermissionLabels() {
        DetailsView view = (DetailsView) this.view;
        if (view == null) {
            return;
        }

        InstalledAppScanner installedAppScanner = InstalledAppScanner.getInstance(view.getContext());
        // The label scan runs on a new thread; this presenter, the view and the scanner are handed
        // to the runnable.
        new Thread(new d_2(this, view, installedAppScanner, 19)).start();
    }
}
