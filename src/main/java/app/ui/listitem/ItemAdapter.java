/*
 * Hands out the prepared rows of a list one position at a time, wiring clicks and setting dividers
 * as it does.
 */
package app.ui.listitem;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** The rows of a ThinkList, in order. */
public class ItemAdapter {
    public final List<ListItemView> items;
    /** Whether rows other than the last show a divider under them. */
    public boolean dividerEnabled = true;

    @SuppressWarnings("unchecked")
    public ItemAdapter(List<? extends ListItemView> items) {
        // The caller's list is kept, not copied; the cast lets a list of any row subtype be
        // stored.
        this.items = (List<ListItemView>) items;
    }

    /** The row at position, bound and ready to add to the list. */
    public ListItemView createItemView(int position, ViewGroup parent) {
        // Returns the stored instance itself, so handing out the same position twice gives the
        // same view.
        ListItemView view = items.get(position);
        view.bindClickable();
        if (view.divider != null) {
            // For example, with three rows, rows 0 and 1 show a divider and row 2 never does.
            view.divider.setVisibility(dividerEnabled && position < items.size() - 1 ? View.VISIBLE : View.GONE);
        }
        return view;
    }
}
