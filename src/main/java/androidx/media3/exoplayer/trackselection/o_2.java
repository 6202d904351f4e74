package androidx.media3.exoplayer.trackselection;

import app.selmemex.task.InitGamesTask;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.schedulers.Timed;

import app.digest.AlvaVelMainView;
import app.presenter.AppListView;
import ora.lib.alvavel.ui.presenter.AlvaVelMainPresenter;
import ora.lib.permissionmanager.ui.persenter.PermissionManagerAppPresenter;
import runtime.permission.guide.RuntimePermissionHelper;

/**
 * Shared listener of several tasks, chosen by id (a); b is the object it reports to.
 * Id 12: the game-list init task of the main screen; the task itself reads b (the MainPresenter).
 * Id 20: the permission manager's package-visibility request; id 22: the similar-photo scan states.
 */
public final class o_2 implements RuntimePermissionHelper.PermissionResultCallback, Consumer<Object>, InitGamesTask.Listener {
    public final int a;
    public final Object b;

    public o_2(Object b, int a) {
        this.a = a;
        this.b = b;
    }

    @Override
    public final void onResult(boolean granted) {
        if (a == 20) {
            // The app list loads once the permission answer is in; a dropped view ignores it.
            AppListView view = (AppListView) ((PermissionManagerAppPresenter) b).view;
            if (view != null) {
                view.setLoading(granted);
            }
        }
    }

    @Override
    public final void accept(Object value) {
        if (a == 22) {
            // A timed scan state of the similar-photo presenter: loaded groups go to the screen.
            AlvaVelMainPresenter.ScanState state = ((Timed<AlvaVelMainPresenter.ScanState>) value).value();
            AlvaVelMainView view = (AlvaVelMainView) ((AlvaVelMainPresenter) b).view;
            if (view != null && state.groups != null) {
                view.onPhotoGroupsLoaded(state.groups);
            }
        }
    }
}
