/*
 * Forwards each new list of usage stats to a mode-0 ChartUpdater through the fragment's
 * withViewModel, so the chart is rebuilt only when the hosting activity supplies a
 * RecycleBinPresenter.
 */
package app.tallatra;

import androidx.lifecycle.Observer;

import java.util.List;

public final class ChartDataObserver implements Observer {
    public final RecentAppFragment fragment;

    public ChartDataObserver(RecentAppFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object arg) {
        List list = (List) arg;
        int defaultIndex = RecentAppFragment.DEFAULT_INDEX;
        RecentAppFragment recentAppFragment = this.fragment;
        recentAppFragment.withViewModel(new ChartUpdater(recentAppFragment, list, 0));
    }
}
