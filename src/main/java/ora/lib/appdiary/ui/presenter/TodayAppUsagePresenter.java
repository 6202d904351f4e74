/*
 * Loads app usage for an AppUsageView off the main thread, once the permission checked by
 * StoragePermissionUtil is granted. onTakeView either loads at once or marks the load pending,
 * onResume runs a pending load after the grant, and onDropView disposes the running subscription.
 */
package ora.lib.appdiary.ui.presenter;

import androidx.media3.common.y_2;
import androidx.media3.exoplayer.offline.g_2;

import diaryview.AppUsageView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import mvp.BasePresenter;

import mvpview.BaseView;

import app.core2.StoragePermissionUtil;


public class TodayAppUsagePresenter extends BasePresenter {
    /**
     * Cleared before the retried load in onResume, so a deferred load runs only once.
     */
    public boolean loadPending = false;
    public Disposable subscription;

    @Override
    public final void onDropView() {
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
            subscription = null;
        }
    }

    @Override
    public final void onResume() {
        AppUsageView view = (AppUsageView) this.view;
        if (view == null) {
            return;
        }

        if (loadPending && StoragePermissionUtil.isGranted(view.getContext())) {
            loadPending = false;
            loadAppUsage();
        }
    }

    @Override
    public final void onTakeView(BaseView view) {
        if (!StoragePermissionUtil.isGranted(((AppUsageView) view).getContext())) {
            loadPending = true;
        } else {
            loadAppUsage();
        }
    }

    public final void loadAppUsage() {
        AppUsageView view = (AppUsageView) this.view;
        if (view == null) {
            return;
        }
        // Subscribed on the io scheduler and observed on the main thread, so the work runs in the
        // background and its result reaches the subscriber on the UI thread.
        Observable observable = Observable.create(new g_2(view, 16)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Disposable observer = observable.subscribe(new y_2(this, 15));
        subscription = observer;
    }
}
