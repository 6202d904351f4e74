/*
 * Presenter for the break-in alert list. Each request from the view starts a new thread with its
 * own runnable: one for loading, one for the results map, one for hiding, and one for deleting a
 * single alert by id, photo path and list position. onTakeView must run first, because it sets up
 * the alert manager and the main-looper handler that onDestroy clears.
 */
package ora.lib.applock.ui.presenter;

import android.os.Handler;
import android.os.Looper;

import app.taskresult.view.CursorView;
import app.taskresult.view.ScanProgressView;

import mvp.BasePresenter;

import lockcore.BreakInAlertManager;

import mvpview.BaseView;

import runnables.RequestRunnable;

import app.listeners.ActivityRunnable;

import handlers.BreakInAlertRunnable;
import handlers.BreakInAlertUpdateRunnable;

import java.util.HashMap;

public class BreakInAlertListPresenter extends BasePresenter implements ScanProgressView {
    public BreakInAlertManager alertStorage;
    public Handler mainHandler;

    @Override
    public final void onDestroy() {
        // A null token removes every pending callback and message on this handler.
        mainHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onTakeView(BaseView view) {
        // The view must be a CursorView, or the cast throws.
        alertStorage = BreakInAlertManager.getInstance(((CursorView) view).getContext());

        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void showLoading() {
        new Thread(new BreakInAlertRunnable(this, 0)).start();
    }

    @Override
    public final void showSettings(HashMap results) {
        new Thread(new RequestRunnable(8, this, results)).start();
    }

    @Override
    public final void hideLoading() {
        new Thread(new ActivityRunnable(this, 14)).start();
    }

    @Override
    public final void deleteAlert(int position, long alertId, String photoPath) {
        new Thread(new BreakInAlertUpdateRunnable(this, alertId, photoPath, position)).start();
    }
}
