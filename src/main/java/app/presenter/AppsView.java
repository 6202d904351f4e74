/*
 * View contract for showing groups tagged by an int type, toggling loading, and supplying a
 * Context.
 */
package app.presenter;

import android.content.Context;

import java.util.List;

import mvpview.BaseView;

public interface AppsView extends BaseView {
    void showGroups(int type, List groups);

    void setLoading(boolean loading);

    Context getContext();
}
