package ora.lib.telsara.ui.presenter;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;

import mvpview.BaseView;

import mvp.BasePresenter;

import java.util.List;

import contract.NotificationCleanSettingContract;
import contract.NotificationCleanSettingView;

import logging.Logger2;

import dao.BookmarkDatabase;

import composite.SubscriptionHolder;
import composite.ConfigSubscription;

import collections.SubscriptionSet;

import resultobservers.ResultObserver;

import callables.CallableObservable;

import notificationcore.PackagesCallable;

import notificationcore.NotificationLog;

import app.database.DatabaseProvider;

import database.DatabaseHelper;

import reactive.Observable;

import schedulers.Schedulers;

import androidschedulers.AndroidSchedulers;

import models.ScanSession;

/**
 * Presenter for the per-app notification intercept settings.
 */
public class TelsaRaSettingPresenter extends BasePresenter implements NotificationCleanSettingContract {

    public static final Logger2 logger = Logger2.forClass(TelsaRaSettingPresenter.class);

    public SubscriptionHolder subscriptions;

    @Override
    public final void unsubscribe() {
        // Throws if called before attachView, since the holder is created there.
        SubscriptionHolder holder = subscriptions;
        if (!holder.disposed) {
            // detach the tracked subscriptions under the lock, dispose them outside it
            SubscriptionSet<ConfigSubscription> pending;
            // Disposed is checked again under the lock so two concurrent calls cannot both take
            // the resource set.
            synchronized (holder) {
                if (holder.disposed) {
                    return;
                }
                pending = holder.resources;
                holder.resources = null;
            }
            // Disposal runs outside the lock so observer callbacks cannot block other holder
            // users.
            SubscriptionHolder.disposeAll(pending);
        }
    }

    @Override
    public final void attachView(BaseView view) {
        subscriptions = new SubscriptionHolder();
    }


    @Override
    public final void loadSettings(final PackageManager packageManager) {
        NotificationCleanSettingView view = (NotificationCleanSettingView) this.view;
        if (view == null) {
            return;
        }

        // Loading is shown before the background query; nothing here hides it on error.
        view.showLoading();

        logger.info("=> load Settings");
        Context context = view.getContext();
        NotificationLog.logger.info("==> getPackagesList");
        // The package list is built on the worker scheduler and delivered on the main thread.
        Observable packagesObservable = new CallableObservable<>(new PackagesCallable(context, packageManager))
            .subscribeOn(Schedulers.workerScheduler)
            .observeOn(AndroidSchedulers.mainThread());
        ResultObserver packagesObserver = new ResultObserver() {

                @Override
                public final void onNext(Object result) {
                    List packageList = (List) result;
                    NotificationCleanSettingView view =
                            (NotificationCleanSettingView) TelsaRaSettingPresenter.this.view;
                    // The view may have detached while the query ran, so the result is dropped in
                    // that case.
                    if (view != null) {
                        logger.info("=> load Settings complete");
                        view.showPackages(packageList);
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
        // Tracked so unsubscribe can cancel a still-running load.
        subscriptions.add(packagesObserver);
    }

    @Override
    public final void toggleInterceptType(ScanSession packageInfo) {
        NotificationCleanSettingView mvpView = (NotificationCleanSettingView) view;
        if (mvpView == null) {
            return;
        }

        // Flips between 0 and 1; any other value becomes 1. The in-memory value changes even when
        // the update below affects no row.
        packageInfo.interceptType = packageInfo.interceptType == 0 ? 1 : 0;

        BookmarkDatabase database = new DatabaseProvider(mvpView.getContext(), 1);
        ContentValues values = new ContentValues();
        values.put("intercept_type", Integer.valueOf(packageInfo.interceptType));
        // Zero updated rows means no config row exists for this package name.
        int result = ((DatabaseHelper) database.dbHelper).getWritableDatabase()
                .update("notification_clean_config", values, "package_name=?", new String[]{packageInfo.packageName});
        if (result > 0) {
            logger.info("=> update Config success");
        } else {
            logger.info("=> update Config failed");
        }
    }
}
