/*
 * View that supplies a Context, takes an int progress value and hides progress.
 */
package app.view;

import android.content.Context;

import mvpview.BaseView;

public interface ProgressView extends BaseView {
    Context getContext();

    void onEmptyFoldersCleaned(int progress);

    void hideProgress();
}
