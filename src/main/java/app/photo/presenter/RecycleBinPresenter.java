/*
 * Presenter contract for the recycle bin. It exposes recycled photos, groups, selected count,
 * total size and delete progress as MutableLiveData, and offers calls to refresh, set progress and
 * clear the selection.
 */
package app.photo.presenter;

import androidx.lifecycle.MutableLiveData;

import presenter.DeveloperPresenter;

public interface RecycleBinPresenter extends DeveloperPresenter {
    MutableLiveData getRecycledPhotosLiveData();

    MutableLiveData getSelectedCountLiveData();

    MutableLiveData getGroupsLiveData();

    void setSelectedCount(int selectedCount);

    MutableLiveData getTotalSizeLiveData();

    MutableLiveData getDeleteProgressLiveData();


    void refreshData();

    void setProgress(int progress);


    void clearSelection();
}
