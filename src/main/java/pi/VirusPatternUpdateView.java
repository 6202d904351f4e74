/*
 * onUpdateStarted marks the start; the other three callbacks are the possible outcomes: nothing to
 * update, success or failure.
 */
package pi;

import android.content.Context;

import mvpview.BaseView;

/** The virus pattern update screen as its presenter drives it: update started, and its outcome. */
public interface VirusPatternUpdateView extends BaseView {
    Context getContext();

    void onUpdateStarted();

    void onNoNeedUpdate();

    void onUpdateSucceeded();

    void onUpdateFailed();
}
