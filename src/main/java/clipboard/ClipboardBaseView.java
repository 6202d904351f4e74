package clipboard;

import clipboard2.ClipboardState;
import mvpview.BaseView;

/**
 * The clipboard list screen as its presenter drives it.
 */
public interface ClipboardBaseView extends BaseView {
    /** Shows the current clip and the stored ones. */
    void setPresenter(ClipboardState state);

    /** Shows the clearing progress for the run with this id. */
    void showToast(String title);

    /** Ends the clearing progress. */
    void hideProgress();
}
