/*
 * Contract for the add-game screen: per-package add results, loading and error display, enabling
 * adding, list refresh and its Context.
 */
package app.selmemex.view;

import android.content.Context;

import mvpview.BaseView;

public interface AddGameView extends BaseView {

    void showAppAdded(String packageName);

    void showAddResult(String packageName, boolean succeeded);

    void showAddError(String s);

    void showAddLoading();

    void setAddEnabled(boolean isEnabled);

    void refreshList();

    Context getContext();
}
