/*
 * Receives screen-time results for one time window and posts them to the presenter's screen-time
 * LiveData. It then starts a new thread that loads the app list for the same window. The thread
 * runs the presenter's loader through d_2, with a ListLiveDataConsumer that delivers the list into
 * the presenter's appsLive LiveData.
 */
package app.recent.data;

import androidx.lifecycle.MutableLiveData;
import androidx.media3.exoplayer.audio.d_2;

import app.image.key.PackageCacheKey;
import app.usage.CountFormatter;

import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;

import ora.lib.recentapp.ui.presenter.RecentAppMainPresenter;

public final class RecentAppDataConsumer implements Consumer {

    public final RecentAppMainPresenter presenter;
    public final long startTime;
    public final long endTime;

    public RecentAppDataConsumer(RecentAppMainPresenter presenter, long startTime, long endTime){
        this.presenter = presenter;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    @Override
    public final void accept(Object bees) {
        List respA = (List)bees;
        long j = this.startTime;
        long j2 = this.endTime;
        this.presenter.screenTimeLive.postValue(respA);
        RecentAppMainPresenter presenter2 = this.presenter;
        CountFormatter loader = presenter2.loader;
        MutableLiveData<List<PackageCacheKey>> liveData = presenter2.appsLive;
        // Fails with a NullPointerException here, on the calling thread, rather than later inside
        // the worker thread.
        Objects.requireNonNull(liveData);
        // The getClass call throws at once if loader is null.
        loader.getClass();
        // The end time is passed before the start time, the reverse of the constructor's order.
        new Thread(new d_2(loader, new ListLiveDataConsumer(liveData), 1, j2, j)).start();
    }
}
