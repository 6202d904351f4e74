/*
 * Presenter for the notification-clean settings screen. loadApps builds the package list off the
 * main thread and hands it to the view. toggleIntercept flips one app's intercept type and writes
 * it to the clean-config table. onTakeView must come before loadApps, because it creates the
 * CompositeDisposable that holds the running load, and onDropView disposes it.
 */
package ora.lib.telsara.ui.presenter;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;

import mvpview.BaseView;

import mvp.BasePresenter;

import java.util.List;

import contract.SettingPresenter;
import contract.SettingView;

import logging.Logger2;

import dao.BookmarkDatabase;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import io.reactivex.rxjava3.observers.DisposableObserver;

import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable;

import notificationcore.PackagesCallable;

import notificationdata.NotificationDataManager;

import app.database.DatabaseProvider;


import io.reactivex.rxjava3.core.Observable;

import io.reactivex.rxjava3.schedulers.Schedulers;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import app.NotificationApp;

public class TelsaRaSettingPresenter extends BasePresenter implements SettingPresenter {

    public static final Logger2 logger = Logger2.forClass(TelsaRaSettingPresenter.class);

    /**
     * Recreated on every take, because a disposed CompositeDisposable immediately disposes
     * anything added to it later.
     */
    public CompositeDisposable subscriptions;

    @Override
    public final void onDropView() {
        // Created in onTakeView; disposing cancels a still-running load.
        subscriptions.dispose();
    }

    @Override
    public final void onTakeView(BaseView view) {
        subscriptions = new CompositeDisposable();
    }


    @Override
    public final void loadApps(final PackageManager packageManager) {
        SettingView view = (SettingView) this.view;
        if (view == null) {
            return;
        }

        // The loading state is shown before the list is computed; onError only logs, so after a
        // failure the view receives no list.
        view.showLoading();

        logger.info("=> load Settings");
        Context context = view.getContext();
        NotificationDataManager.LOG.info("==> getPackagesList");
        // PackagesCallable runs on the computation scheduler once subscribed, and its single
        // result is delivered on the main thread.
        Observable packagesObservable = new ObservableFromCallable<>(new PackagesCallable(context, packageManager))
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread());
        DisposableObserver packagesObserver = new DisposableObserver() {

                @Override
                public final void onNext(Object result) {
                    List packageList = (List) result;
                    // The view is read again because it may have been dropped while the list was
                    // being built; with a null view the result is discarded.
                    SettingView view =
                            (SettingView) TelsaRaSettingPresenter.this.view;
                    if (view != null) {
                        logger.info("=> load Settings complete");
                        view.showAppList(packageList);
                    }
                }

                @Override
                public final void onComplete() {
                }

                @Override
                public final void onError(Throwable e) {
                    logger.error("=> load error, e: ", e);
                }

            };
        packagesObservable.subscribe(packagesObserver);
        // Added so that a later onDropView disposes the observer and drops any result still
        // pending.
        subscriptions.add(packagesObserver);
    }

    @Override
    public final void toggleIntercept(NotificationApp packageInfo) {
        SettingView mvpView = (SettingView) view;
        if (mvpView == null) {
            return;
        }

        // Flips 0 to 1 and any other value to 0. The object is changed before the database write
        // and stays changed even if the update matches no row.
        packageInfo.interceptType = packageInfo.interceptType == 0 ? 1 : 0;

        BookmarkDatabase database = new DatabaseProvider(mvpView.getContext(), 1);
        ContentValues values = new ContentValues();
        values.put("intercept_type", Integer.valueOf(packageInfo.interceptType));
        // Runs synchronously on the calling thread. The result counts rows whose package_name
        // matches, so 0 means no config row exists for that package.
        int result = database.dbHelper.getWritableDatabase()
                .update("notification_clean_config", values, "package_name=?", new String[]{packageInfo.packageName});
        if (result > 0) {
            logger.info("=> update Config success");
        } else {
            logger.info("=> update Config failed");
        }
    }
}
