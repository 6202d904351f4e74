/*
 * Presenter contract that reports cleaning progress as current out of total.
 */
package app.ui2;

import app.storage4.ItemIndex;
import presenter.DeveloperPresenter;

public interface ProgressListener extends DeveloperPresenter {

    void cleanJunk(ItemIndex item, long current, long total);

}
