/*
 * Reacts to each new list of per-app usage entries (PackageCacheKey). It hides the loading view
 * and shows either the empty view or the content view. It shows the summed usage as text, keeps
 * the largest single usage in the fragment's totalTime, and hands a sorted copy of the list to the
 * fragment's RecyclerView after a short delay.
 */
package app.tallatra;

import androidx.lifecycle.Observer;

import app.permission2.DispatchRunnable;
import app.ads.helper.RecyclerViewHelper;
import util.CollectionUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class AppListObserver implements Observer {
    public final RecentAppFragment fragment;

    public AppListObserver(RecentAppFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object arg) {
        List list = (List) arg;
        RecentAppFragment recentAppFragment = this.fragment;
        recentAppFragment.loadingView.setVisibility(8);
        recentAppFragment.emptyView.setVisibility(list.isEmpty() ? 0 : 8);
        recentAppFragment.contentView.setVisibility(list.isEmpty() ? 8 : 0);
        // Sorting a copy leaves the incoming list untouched.
        ArrayList arrayList = new ArrayList(list);
        Collections.sort(arrayList, new com.applovin.exoplayer2.j.l_2(8));
        Long totalUsage = (Long) CollectionUtils.reduce(arrayList, 0L, new UsageAccumulator(0));
        // totalTime must be set before rows bind, because each row divides its size by it; for
        // sizes 10, 40 and 25 it becomes 40.
        recentAppFragment.totalTime = ((Long) CollectionUtils.reduce(arrayList, 0L, new MaxOrAppendReducer(0))).longValue();
        recentAppFragment.totalTimeText.setText(RecyclerViewHelper.formatDuration(totalUsage.longValue()));
        recentAppFragment.appAdapter.submitList(new ArrayList());
        recentAppFragment.appList.postDelayed(new DispatchRunnable(8, recentAppFragment, arrayList), 200L);
    }
}
