/*
 * Keeps one JunkScanner ready for the selection view. refresh cancels the current scanner and both
 * of its finders. Then, while a view is attached, it builds a new scanner from the view's context
 * and starts a background thread running UiActionRunnable for this presenter. getItem returns
 * whatever scanner is current, and onTakeView creates the main-looper Handler that onDropView
 * empties.
 */
package ora.lib.mireria.ui.presenter;

import android.os.Handler;
import android.os.Looper;

import logging.Logger2;
import app.ui2.ConfigView;
import app.ui2.SelectionView;
import app.prebuilt.JunkScanner;
import app.prebuilt.JunkFinder;
import app.prebuilt.NoPatternJunkFinder;
import mvp.BasePresenter;
import mvpview.BaseView;
import app.listeners2.UiActionRunnable;

public class PrepareScanJunkPresenter extends BasePresenter implements SelectionView {
    public static final int DEFAULT_VALUE = 0;
    public Handler handler;
    public JunkScanner scanTask;

    static {
        Logger2.forClass(PrepareScanJunkPresenter.class);
    }

    @Override
    public final void onDropView() {
        this.handler.removeCallbacksAndMessages((Object) null);
    }

    @Override
    public final void onTakeView(BaseView baseView) {
        ConfigView selectionView = (ConfigView) baseView;
        this.handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final JunkScanner getItem() {
        return this.scanTask;
    }

    @Override
    public final void refresh() {
        JunkScanner request2 = this.scanTask;
        if (request2 != null) {
            // The scanner and each finder carry their own cancelled flag, so each non-null one is
            // flagged separately before the reference is dropped.
            request2.cancelled = true;
            JunkFinder r2 = request2.patternFinder;
            if (r2 != null) {
                r2.cancelled = true;
            }
            NoPatternJunkFinder r22 = this.scanTask.noPatternFinder;
            if (r22 != null) {
                r22.cancelled = true;
            }
            this.scanTask = null;
        }
        ConfigView selectionView = (ConfigView) this.view;
        if (selectionView != null) {
            this.scanTask = new JunkScanner(selectionView.getContext());
            new Thread(new UiActionRunnable(this, 4)).start();
        }
    }

}
