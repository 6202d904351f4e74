/*
 * A presenter contract that reports a progress value together with a count of free bytes.
 */
package app.list.view;

import presenter.DeveloperPresenter;

public interface ProgressListener extends DeveloperPresenter {
    void onProgress(int progress, long freeBytes);
}
