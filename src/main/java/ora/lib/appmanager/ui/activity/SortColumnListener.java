/*
 * Styles one sort-column title in the app manager's pager as it gains or loses selection. On
 * selection the label is marked selected and drawn bold. The arrow icon then shows ascending or
 * descending order, based on the fragment that the activity's pager adapter finds for that sort
 * type. On deselection the styling is undone and a neutral icon replaces the arrow. Scroll enter
 * and leave events change nothing.
 */
package ora.lib.appmanager.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import clean.master.antivirus.battery.ora.R;

import app.ui.listener.AppManagerTabAdapter;

import applist.AppListFragment;

import titleview.PagerTitleView;

public final class SortColumnListener implements PagerTitleView.TitleChangeListener {

    public final AppManagerTabAdapter tabAdapter;

    public final TextView textView;

    public final ImageView imageView;

    public SortColumnListener(AppManagerTabAdapter appManagerTabAdapter, TextView textView, ImageView imageView) {
        tabAdapter = appManagerTabAdapter;
        this.textView = textView;
        this.imageView = imageView;
    }

    @Override
    public final void onSelected(int sortType) {
        TextView textView = this.textView;
        textView.setSelected(true);
        // Fake bold thickens the strokes on the existing Paint without switching typeface, and the
        // deselect path turns it off again.
        textView.getPaint().setFakeBoldText(true);
        // If no fragment matches the sort type, the label is still styled but the icon keeps
        // whatever image it showed before.
        AppListFragment sortItem = this.tabAdapter.activity.pagerAdapter.findSortFragment(sortType);
        if (sortItem != null) {
            boolean ascending = sortItem.ascending;
            ImageView imageView = this.imageView;
            if (ascending) {
                imageView.setImageResource(R.drawable.ic_vector_order_asc);
            } else {
                imageView.setImageResource(R.drawable.ic_vector_order_des);
            }
        }
    }

    @Override
    public final void onDeselected() {
        TextView textView = this.textView;
        textView.setSelected(false);
        textView.getPaint().setFakeBoldText(false);
        // The neutral icon is set whatever the column's last order was, so it never shows a stale
        // arrow.
        this.imageView.setImageResource(R.drawable.ic_vector_order_unselected);
    }

    /** Scrolling between tabs changes nothing in the header. */
    @Override
    public final void onLeave() {
    }

    @Override
    public final void onEnter() {
    }
}
