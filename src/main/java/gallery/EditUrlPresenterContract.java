package gallery;

import presenter.DeveloperPresenter;

public interface EditUrlPresenterContract extends DeveloperPresenter{

    /**
     * Its only callback is a text message for the view to show.
     */
    void showMessage(String message);
}
