/*
 * Starts or defers an app-usage load for an AppUsageView depending on
 * StoragePermissionUtil.isGranted, using its own source and subscriber. A view taken without
 * permission sets loadPending, and the next resume with permission loads once. Dropping the view
 * disposes the subscription so results stop arriving.
 */
package ora.lib.appdiary.ui.presenter;

import androidx.media3.exoplayer.analytics.i_2;

import diaryview.AppUsageView;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import mvp.BasePresenter;

import mvpview.BaseView;

import app.core2.StoragePermissionUtil;


public class YearlyAppUsagePresenter extends BasePresenter {
    public boolean loadPending = false;
    public Disposable subscription;

    @Override
    public final void onDropView() {
        // Only a live subscription is disposed. The field is then nulled so a second drop does
        // nothing.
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

        // The source runs on an io thread, and the subscriber receives its result on the main
        // thread.
        Observable observable = Observable.create(new i_2(view, 15)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        Disposable observer = observable.subscribe(new androidx.media3.exoplayer.video.a_2(this, 11));
        subscription = observer;
    }
}
