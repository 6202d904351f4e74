package app.ui2;

import app.prebuilt.Request2;
import presenter.DeveloperPresenter;

public interface SelectionView extends DeveloperPresenter {

    /**
     * Returns the Request2 that refresh is expected to redisplay.
     */
    Request2 getItem();

    void refresh();

}
