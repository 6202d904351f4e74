/*
 * View contract that shows or hides a message and displays a count.
 */
package app.ui2;

import android.content.Context;

import mvpview.BaseView;

public interface MessageView extends BaseView {

    Context getContext();

    void hideMessage();

    void showCount(int count);

    void showMessage(String msg);

}
