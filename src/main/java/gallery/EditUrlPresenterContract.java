package gallery;

import presenter.DeveloperPresenter;

public interface EditUrlPresenterContract extends DeveloperPresenter{

    /**
     * The typed text: the visited pages that match it go to the view.
     */
    void saveUrl(String url);

    /** Offers the clipboard's text to the view when it is a web address. */
    void pasteFromClipboard();
}
