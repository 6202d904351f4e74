/*
 * Posted to the find task's handler once photo loading ends; when run, it follows the finder
 * listener to the task's callback and, if one is set and the presenter has a view, tells the view
 * that comparing has begun.
 */
package app.alvavel.task;

import ora.lib.alvavel.ui.presenter.AlvaVelMainPresenter;
import app.digest.AlvaVelMainView;

public final class FindResultRunnable implements Runnable {
    
    public final FinderListener finderListener;

    public FindResultRunnable(FinderListener finderListener) {
        this.finderListener = finderListener;
    }

    @Override
    public final void run() {
        FindSimilarPhotosTask.FindCallback callback = this.finderListener.task.listener;
        if (callback != null) {
            AlvaVelMainPresenter presenter = ((AlvaVelMainPresenter.FindPhotosListener) callback).presenter;
            AlvaVelMainView mainView = (AlvaVelMainView) presenter.view;
            if (mainView != null) {
                mainView.showComparingPhotos();
            }
        }
    }
}
