package ora.lib.appdiary.ui.presenter;

import androidx.media3.common.y_2;
import androidx.media3.exoplayer.offline.g_2;

import bd.b_2;

import diaryview.AppUsageView;

import ed.e_2;

import mvp.BasePresenter;

import mvpview.BaseView;

import app.core2.StoragePermissionUtil;

import wc.c;

public class TodayAppUsagePresenter extends BasePresenter {
    /**
     * Set when the view attaches without access, so loading is retried on the next resume once
     * access is granted.
     */
    public boolean loadPending = false;
    public e_2 subscription;

    @Override
    public final void onDropView() {
        // Disposes an active load so results are not delivered to a dropped view.
        if (subscription != null && !subscription.c()) {
            b_2.a(subscription);
            subscription = null;
        }
    }

    @Override
    public final void onResume() {
        AppUsageView view = (AppUsageView) attachedView;
        if (view == null) {
            return;
        }

        // Loads once after access is granted in settings; the flag is cleared before loading so it
        // does not run twice.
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
        AppUsageView view = (AppUsageView) attachedView;
        if (view == null) {
            return;
        }
        // Work runs on a background scheduler and results are delivered on the main thread.
        c observable = new gd.b_2<>(new g_2(view, 16)).f(od.a_2.c).d(xc.a_2.a());
        e_2 observer = new e_2<>(new y_2(this, 15), cd.a_2.d, cd.a_2.b);
        observable.c(observer);
        subscription = observer;
    }
}
