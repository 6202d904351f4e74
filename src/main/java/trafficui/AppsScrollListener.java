/*
 * Toggles the separator above the traffic screen's app list on every scroll callback, using the
 * layout manager's first fully visible position.
 */
package trafficui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ora.lib.networktraffic.ui.activity.NetworkTrafficMainActivity;

/**
 * Shows the separator above the app list once the list is scrolled away from its top.
 */
public final class AppsScrollListener extends RecyclerView.OnScrollListener {
    public final NetworkTrafficMainActivity activity;
    public final LinearLayoutManager layoutManager;

    public AppsScrollListener(NetworkTrafficMainActivity activity, LinearLayoutManager layoutManager) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // A result of 0, or -1 when no item is fully visible, counts as the top. For example,
        // position 3 shows the separator.
        boolean atTop = layoutManager.findFirstCompletelyVisibleItemPosition() <= 0;
        // INVISIBLE rather than GONE keeps the separator's space, so the list does not shift as it
        // toggles.
        activity.separatorView.setVisibility(atTop ? View.INVISIBLE : View.VISIBLE);
    }
}
