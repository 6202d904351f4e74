/*
 * Presenter contract that adds a single onReady signal to DeveloperPresenter.
 */
package ora.videocompress.view;

import presenter.DeveloperPresenter;

public interface VideoCompressSimpleView extends DeveloperPresenter {
    void onReady();
}
