package app.ui2;

import android.content.Context;

import app.prebuilt.JunkScanner;
import mvpview.BaseView;

public interface ConfigView extends BaseView {


    Context getContext();

    /**
     * Hands the view the JunkScanner it should display.
     */
    void setItem(JunkScanner item);
}
