/*
 * Declares a screen that reports start, an error, finishing, and a result.
 */
package app.protection.view;

import android.content.Context;

import mvpview.BaseView;

public interface ResultView extends BaseView {
    Context getContext();

    void onStart();

    void showError();

    void showFinished();

    void showResult();
}
