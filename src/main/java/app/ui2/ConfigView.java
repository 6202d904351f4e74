package app.ui2;

import android.content.Context;

import app.prebuilt.Request2;
import mvpview.BaseView;

public interface ConfigView extends BaseView {


    Context getContext();

    /**
     * Hands the view the Request2 it should display.
     */
    void setItem(Request2 item);
}
