/*
 * Shows a newly observed integer in the duration view, formatted through CountFormatter. It then
 * puts the recent-app screen into its loading state: the loading view is visible, the empty and
 * content views are gone, and the app list is replaced by an empty one. Last, it hands a new
 * callback to the fragment's withViewModel.
 */
package app.tallatra;

import android.content.Context;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import java.util.ArrayList;

import app.image.key.PackageCacheKey;

import app.usage.CountFormatter;

public final class DurationObserver implements Observer {

    public final RecentAppFragment parent;
    public final TextView durationView;

    public DurationObserver(RecentAppFragment parent, TextView durationView) {
        this.parent = parent;
        this.durationView = durationView;
    }

    @Override
    public final void onChanged(Object duration) {
        Integer imageIds = (Integer) duration;
        RecentAppFragment fragment = parent;
        Context context = fragment.rootView.getContext();
        String text = CountFormatter.format(imageIds, context);
        durationView.setText(text);
        fragment.loadingView.setVisibility(0);
        fragment.emptyView.setVisibility(8);
        fragment.contentView.setVisibility(8);
        ArrayList<PackageCacheKey> list = new ArrayList<>();
        fragment.appAdapter.submitList(list);
        fragment.withViewModel(new androidx.core.content.a_2(2));
    }
}
