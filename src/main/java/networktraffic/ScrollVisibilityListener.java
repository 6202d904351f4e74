/*
 * Shows the activity's separator only while its list is scrolled away from the top, and re-checks
 * this on every scroll event.
 */
package networktraffic;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ora.lib.networktraffic.ui.activity.NetworkTrafficMainActivity;

public final class ScrollVisibilityListener extends RecyclerView.OnScrollListener {
    public final NetworkTrafficMainActivity activity;
    public final LinearLayoutManager layoutManager;

    public ScrollVisibilityListener(NetworkTrafficMainActivity activity, LinearLayoutManager layoutManager) {
        this.activity = activity;
        this.layoutManager = layoutManager;
    }

    @Override
    public final void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // An empty adapter has no first item, so the separator is hidden (GONE) outright.
        if (this.activity.adapter.getItemCount() == 0) {
            this.activity.separatorView.setVisibility(8);
            return;
        }
        // Position 0 fully visible means the list is at its top. Any other result shows the
        // separator, including -1 when no item is completely visible.
        if (this.layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
            this.activity.separatorView.setVisibility(8);
        } else {
            this.activity.separatorView.setVisibility(0);
        }
    }
}
