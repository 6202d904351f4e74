/*
 * A single-choice row whose overridden setSelected keeps the check mark's visibility in step with
 * the view's selected state.
 */
package app.ui.listitem;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import clean.master.antivirus.battery.ora.R;

/** A row of a single-choice list: a label and a check mark shown when selected. */
public class SelectionItemView extends ListItemView {
    public final TextView titleView;
    public final ImageView checkedView;

    public SelectionItemView(Context context, int id, String title) {
        super(context, id);
        titleView = (TextView) findViewById(R.id.th_tv_list_item_text);
        checkedView = (ImageView) findViewById(R.id.th_iv_checked);
        titleView.setText(title);
        // Starts unselected with the mark hidden; SelectionAdapter sets the real state when it
        // hands the row out.
        setSelected(false);
    }

    @Override
    public int getLayout() {
        return R.layout.th_thinklist_item_view_selection;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // INVISIBLE rather than GONE keeps the mark's space, so the label does not shift when the
        // selection moves.
        checkedView.setVisibility(selected ? VISIBLE : INVISIBLE);
    }
}
