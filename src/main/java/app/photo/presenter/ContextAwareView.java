/*
 * View contract that adds access to a Context on top of BaseView.
 */
package app.photo.presenter;

import android.content.Context;

import mvpview.BaseView;

public interface ContextAwareView extends BaseView {
    Context getContext();
}
