/*
 * Connects a recent-app fragment to a presenter as soon as the presenter is passed in. Three of
 * the presenter's LiveData streams are observed against the fragment's view lifecycle, each with
 * its own observer. The selected count goes to a DurationObserver that writes to the given status
 * view, recycled photos go to an AppListObserver, and groups go to a ChartDataObserver.
 */
package app.tallatra;

import android.widget.TextView;

import androidx.core.util.Consumer;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.photo.presenter.RecycleBinPresenter;

public final class LiveDataConsumer implements Consumer {

    public final RecentAppFragment parent;
    public final TextView statusView;

    public LiveDataConsumer(RecentAppFragment parent, TextView statusView) {
        this.parent = parent;
        this.statusView = statusView;
    }

    @Override
    public final void accept(Object obj) {
        RecycleBinPresenter presenter = (RecycleBinPresenter) obj;
        int defaultIndex = RecentAppFragment.DEFAULT_INDEX;
        RecentAppFragment fragment = parent;
        fragment.getClass();
        LiveData selectedCountLiveData = presenter.getSelectedCountLiveData();
        // getViewLifecycleOwner throws while the fragment has no view, so accept must run between
        // onCreateView and view destruction. When that view is destroyed, the observers stop
        // receiving updates.
        LifecycleOwner viewLifecycleOwner = fragment.getViewLifecycleOwner();
        DurationObserver durationObserver = new DurationObserver(fragment, statusView);
        selectedCountLiveData.observe(viewLifecycleOwner, durationObserver);
        LiveData recycledPhotosLiveData = presenter.getRecycledPhotosLiveData();
        viewLifecycleOwner = fragment.getViewLifecycleOwner();
        AppListObserver appListObserver = new AppListObserver(fragment);
        recycledPhotosLiveData.observe(viewLifecycleOwner, appListObserver);
        LiveData groupsLiveData = presenter.getGroupsLiveData();
        viewLifecycleOwner = fragment.getViewLifecycleOwner();
        ChartDataObserver chartDataObserver = new ChartDataObserver(fragment);
        groupsLiveData.observe(viewLifecycleOwner, chartDataObserver);
    }
}
