/*
 * Adds single-choice marking to ItemAdapter by setting each row's selected state as the row is
 * handed out.
 */
package app.ui.listitem;

import android.view.ViewGroup;

import java.util.List;

/** Rows of a single-choice list; the row at selectedPosition shows its check mark. */
public class SelectionAdapter extends ItemAdapter {
    /**
     * Starts at 0, so the first row is checked until this is changed; a position outside the list
     * checks no row.
     */
    public int selectedPosition;

    public SelectionAdapter(List<? extends SelectionItemView> items) {
        super(items);
    }

    @Override
    public ListItemView createItemView(int position, ViewGroup parent) {
        ListItemView view = super.createItemView(position, parent);
        // Runs after the base binding on every call, so a changed selectedPosition shows the next
        // time rows are handed out.
        view.setSelected(position == selectedPosition);
        return view;
    }
}
