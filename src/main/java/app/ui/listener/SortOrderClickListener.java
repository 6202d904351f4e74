/*
 * Handles taps on an app manager tab. Tapping a tab that is not shown switches the pager to it.
 * Tapping the current tab flips its list's sort direction and re-sorts. The icon view is the tab's
 * own sort icon, so it is updated to match the new direction.
 */
package app.ui.listener;

import android.view.View;
import android.widget.ImageView;

import applist.AppListFragment;

import clean.master.antivirus.battery.ora.R;

public final class SortOrderClickListener implements View.OnClickListener {
    public final ImageView iconView;
    public final AppManagerTabAdapter adpAdapter;
    public final int position;

    public SortOrderClickListener(AppManagerTabAdapter adpAdapter, int position, ImageView iconView) {
        this.adpAdapter = adpAdapter;
        this.position = position;
        this.iconView = iconView;
    }

    @Override
    public final void onClick(View view) {
        if (this.adpAdapter.activity.contentPager.getCurrentItem() == this.position) {
            AppListFragment listFragment = this.adpAdapter.activity.pagerAdapter.findSortFragment(this.position);
            // If no fragment is found for this position, the tap changes nothing.
            if (listFragment != null) {
                listFragment.ascending = !listFragment.ascending;
                listFragment.sortApps(listFragment.sortType);
                // The icon reflects the direction after the flip.
                this.iconView.setImageResource(listFragment.ascending ? R.drawable.ic_vector_order_asc : R.drawable.ic_vector_order_des);
                return;
            }
            return;
        }
        this.adpAdapter.activity.contentPager.setCurrentItem(this.position);
    }
}
