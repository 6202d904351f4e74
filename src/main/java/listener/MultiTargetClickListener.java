/*
 * Single OnClickListener type whose generic fields are read according to action. In case 1, target
 * is the adapter, holder is the header view holder and item is the JunkGroup. Unknown action
 * values ignore the click.
 */
package listener;

import android.view.View;

import app.storage4.JunkGroup;
import cybedex.CybeDexAdapter;

/**
 * Click listener dispatcher: what a click does is picked by the case number its caller passes.
 * Case 1: the check box of a junk group header (CybeDexAdapter) selects every item of the group,
 * or clears them all when the group was fully selected.
 */
public final class MultiTargetClickListener implements View.OnClickListener {
    public final Object target;
    public final Object holder;
    public final Object item;
    public final int action;

    public MultiTargetClickListener(Object target, Object holder, Object item, int action) {
        this.target = target;
        this.holder = holder;
        this.item = item;
        this.action = action;
    }

    @Override
    public void onClick(View v) {
        switch (action) {
            case 1: {
                CybeDexAdapter adapter = (CybeDexAdapter) target;
                CybeDexAdapter.HeaderViewHolder header = (CybeDexAdapter.HeaderViewHolder) holder;
                // State 1 is all selected: a tap then clears the group, otherwise it selects all.
                boolean selectAll = header.checkBox.getCheckState() != 1;
                // State 2 marks the header as cleared. For example, a partly selected group (state
                // not 1) becomes 1 with every item selected, while a full group becomes 2 with
                // every item cleared.
                header.checkBox.setCheckState(selectAll ? 1 : 2);
                adapter.setGroupSelected((JunkGroup) item, selectAll);
                break;
            }
            default:
                break;
        }
    }
}
