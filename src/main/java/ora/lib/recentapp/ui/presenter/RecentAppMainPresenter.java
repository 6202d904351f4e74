/*
 * Holds the recent-apps state as LiveData and starts usage loads on background threads. onTakeView
 * must run first, because it creates the CountFormatter that both load methods pass to
 * requireNonNull; calling them earlier throws. clearSelection turns periodLive into a time range
 * and loads into a consumer wrapping launchesLive. refreshData turns rangeLive into a time range
 * and hands results to a RecentAppDataConsumer tied to this presenter. The interface getters each
 * return one of these fields, and setProgress and setSelectedCount post new values to periodLive
 * and rangeLive.
 */
package ora.lib.recentapp.ui.presenter;

import android.util.Pair;

import androidx.lifecycle.MutableLiveData;

import app.photo.presenter.ContextAwareView;
import app.photo.presenter.RecycleBinPresenter;
import app.recent.data.ListLiveDataConsumer;
import app.recent.data.RecentAppDataConsumer;
import app.image.key.PackageCacheKey;
import app.image.key.SelectablePackageKey;
import app.image.key.UsageStat;
import app.usage.CountFormatter;
import app.usage.UsageStatsLoader;

import mvp.BasePresenter;

import mvpview.BaseView;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class RecentAppMainPresenter extends BasePresenter implements RecycleBinPresenter {
    /**
     * Both selectors start at 2, so loads made before any update use the range getTimeRange
     * returns for 2.
     */
    public final MutableLiveData<Integer> periodLive = new MutableLiveData<>(2);
    public final MutableLiveData<Integer> rangeLive = new MutableLiveData<>(2);
    public final MutableLiveData<List<SelectablePackageKey>> launchesLive = new MutableLiveData<>(Collections.emptyList());
    public final MutableLiveData<List<PackageCacheKey>> appsLive = new MutableLiveData<>(Collections.emptyList());
    public final MutableLiveData<List<UsageStat>> screenTimeLive = new MutableLiveData<>(Collections.emptyList());
    /**
     * Null until onTakeView runs.
     */
    public CountFormatter loader;

    @Override
    public void clearSelection() {
        // Reads periodLive, so the value set through setProgress decides this range.
        Pair<Long, Long> interval = CountFormatter.getTimeRange(periodLive.getValue());
        CountFormatter cacheCleaner = loader;
        long rangeStart = interval.first;
        long rangeEnd = interval.second;
        ListLiveDataConsumer consumer = new ListLiveDataConsumer(launchesLive);
        Objects.requireNonNull(cacheCleaner);
        // Each call starts a new plain thread, so repeated calls run concurrently and earlier
        // loads are not cancelled.
        new Thread(new UsageStatsLoader(cacheCleaner, consumer, rangeStart, rangeEnd)).start();
    }

    @Override
    public MutableLiveData<List<PackageCacheKey>> getRecycledPhotosLiveData() {
        return appsLive;
    }

    @Override
    public void setSelectedCount(int selectedCount) {
        MutableLiveData<Integer> mutableLiveData = rangeLive;
        // postValue can be called from any thread, and observers receive the value later on the
        // main thread.
        mutableLiveData.postValue(selectedCount);
    }

    @Override
    public MutableLiveData<Integer> getSelectedCountLiveData() {
        return rangeLive;
    }

    @Override
    public void onTakeView(BaseView view) {
        ContextAwareView contextAwareView = (ContextAwareView) view;
        loader = new CountFormatter(contextAwareView.getContext());
    }

    @Override
    public MutableLiveData<List<UsageStat>> getGroupsLiveData() {
        return screenTimeLive;
    }

    @Override
    public MutableLiveData<List<SelectablePackageKey>> getTotalSizeLiveData() {
        return launchesLive;
    }

    @Override
    public MutableLiveData<Integer> getDeleteProgressLiveData() {
        return periodLive;
    }

    @Override
    public void refreshData() {
        Integer value = rangeLive.getValue();
        // Reads rangeLive, the value set through setSelectedCount.
        Pair<Long, Long> interval = CountFormatter.getTimeRange(value);
        long rangeStart = interval.first;
        long rangeEnd = interval.second;
        CountFormatter loader1 = this.loader;
        RecentAppDataConsumer dataConsumer = new RecentAppDataConsumer(this, rangeStart, rangeEnd);
        Objects.requireNonNull(loader1);
        // The end is passed before the start here, the reverse of the order given to the consumer
        // above.
        new Thread(new androidx.media3.exoplayer.video.f_2(loader1, dataConsumer, 1, rangeEnd, rangeStart)).start();
    }

    @Override
    public void setProgress(int progress) {
        periodLive.postValue(progress);
    }
}
