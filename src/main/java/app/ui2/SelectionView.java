package app.ui2;

import app.prebuilt.JunkScanner;
import presenter.DeveloperPresenter;

public interface SelectionView extends DeveloperPresenter {

    /**
     * Returns the JunkScanner that refresh is expected to redisplay.
     */
    JunkScanner getItem();

    void refresh();

}
