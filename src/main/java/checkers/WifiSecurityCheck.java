/*
 * Base class for the numbered checks. deliverResult is called from SecurityCheckTask's thread and
 * runs check there with the view's context. It then posts show to presenter.mainHandler and at
 * once hands the consumer a CheckResult of checkId and the info's code. Subclasses supply only
 * check and show.
 */
package checkers;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.util.Consumer;

import app.wifi.whitelist.ResultInfo;

import contract.IWifiSecurityMainView;

import model.CheckResult;

import ora.lib.wifisecurity.ui.presenter.WifiSecurityMainPresenter;

/**
 * One check of the Wi-Fi security scan: run with the screen's context, its result is shown on the
 * screen (main thread) and handed on as a CheckResult (code 0: safe). Without a screen the check
 * is not run and reports 0.
 */
public abstract class WifiSecurityCheck implements WifiSecurityMainPresenter.ResultListener {
    public final WifiSecurityMainPresenter presenter;
    /** The check's number (1 to 4). */
    public final int checkId;

    public WifiSecurityCheck(WifiSecurityMainPresenter presenter, int checkId) {
        this.presenter = presenter;
        this.checkId = checkId;
    }

    /** Runs the check; code 0 when nothing was found. */
    public abstract ResultInfo check(Context context);

    /** Shows the result on the screen. */
    public abstract void show(IWifiSecurityMainView view, ResultInfo info);

    @Override
    public final void deliverResult(@NonNull Consumer<CheckResult> consumer) {
        IWifiSecurityMainView view = (IWifiSecurityMainView) presenter.view;
        if (view == null) {
            // With no view, check never runs and the consumer still gets a result, so the scan can
            // finish.
            consumer.accept(new CheckResult(checkId, 0));
            return;
        }
        // Runs on the calling worker thread, not the main thread.
        final ResultInfo info = check(view.getContext());
        presenter.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The view is read again on the main thread, because it may be gone by the time
                // the post runs.
                IWifiSecurityMainView v = (IWifiSecurityMainView) presenter.view;
                if (v != null) {
                    show(v, info);
                }
            }
        });
        // This runs right after posting, so the consumer can get the code before show has run.
        consumer.accept(new CheckResult(checkId, info.code));
    }
}
