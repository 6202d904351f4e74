/*
 * Contract for the game list screen: showing games, loading, empty state, tips and boost outcomes
 * with sizes, reporting launch failures by package and class, and displaying total and available
 * memory.
 */
package app.selmemex.view;

import android.content.Context;

import mvpview.BaseView;

public interface SelmeMexView extends BaseView{

    void showGameList();

    void showLoading();

    void showBoostSuccess(long size);

    void showBoostFailure(long size);

    void showEmptyState();

    void showMemory(long totalMem);

    void showTips();

    void showLaunchError(String packageName, String className);

    void finishActivity();

    void setLoading(boolean isLoading);

    Context getContext();

    void updateMemory(long availMem);

    /** Speed test: the download phase failed. */
    void showDownloadError();
}
