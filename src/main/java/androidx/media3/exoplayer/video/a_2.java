package androidx.media3.exoplayer.video;

import app.core.ForegroundServiceStarter;
import ora.lib.permissionmanager.ui.persenter.AppPermissionsPresenter;
import permissioncontract.AppPermissionsView;
import runtime.permission.guide.RuntimePermissionHelper;

/**
 * Shared callback of several presenters, chosen by id. Id 22: the app permissions screen's
 * package-visibility request; the answer goes to the screen, which reloads on it.
 */
public final class a_2 implements RuntimePermissionHelper.PermissionResultCallback,
        ForegroundServiceStarter.StartResultCallback {
    public final Object target;
    public final int id;

    public a_2(Object target, int id) {
        this.target = target;
        this.id = id;
    }

    @Override
    public final void onResult(boolean granted) {
        if (id == 8) {
            // ForegroundServiceStarter: passes the start result on to the caller's callback, if any.
            ForegroundServiceStarter.StartResultCallback callback = (ForegroundServiceStarter.StartResultCallback) target;
            if (callback != null) {
                callback.onResult(granted);
            }
            return;
        }
        if (id == 22) {
            AppPermissionsView view = (AppPermissionsView) ((AppPermissionsPresenter) target).view;
            if (view != null) {
                view.onPermissionResult(granted);
            }
        }
    }
}
